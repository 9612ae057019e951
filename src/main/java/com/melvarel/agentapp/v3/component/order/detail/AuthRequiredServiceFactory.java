/*
 * Supplies an AuthRequiredService by pulling six dependencies from providers and handing them,
 * along with the module, to OrderDetailProviders.createAuthRequiredService. get resolves every
 * provider on each call, so a fresh service is built each time unless a provider itself caches.
 * The static create and provideAuthRequiredService let callers build the factory, or the service
 * from ready values, without going through get. Every result is null-checked before it is
 * returned.
 */
package com.melvarel.agentapp.v3.component.order.detail;

import com.melvarel.agentapp.v3.common.service.AgentServiceContract;
import com.melvarel.agentapp.v3.common.service.AuthRequiredService;
import com.melvarel.agentapp.v3.common.service.UserInfo;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import net.fenvinex.android.architecture.redux.core.ContextDelegate;
import net.fenvinex.android.lastmile.common.common.service.DialogManager;

public final class AuthRequiredServiceFactory implements Factory<AuthRequiredService> {
    /**
     * The module instance is held directly, not through a Provider; its createAuthRequiredService
     * method does the actual building.
     */
    private final OrderDetailProviders moduleProvider;
    private final Provider<AgentServiceContract> accountProvider;
    private final Provider<ContextDelegate> contextDelegateProvider;
    private final Provider<DialogManager> dialogManagerProvider;
    private final Provider<OrderDetailFragment> orderDetailProvider;
    /**
     * The field is named reduxStoreProvider but supplies an otto Bus, which is passed on as the
     * reduxStore argument.
     */
    private final Provider<com.squareup.otto.Bus> reduxStoreProvider;
    private final Provider<UserInfo> userInfoProvider;

    /**
     * The parameter order is module, context delegate, dialog manager, bus, account, user info,
     * then fragment, and it differs from the field declaration order. create and
     * provideAuthRequiredService use the same order, so match arguments by name when adding one.
     */
    public AuthRequiredServiceFactory(OrderDetailProviders moduleProvider, Provider<ContextDelegate> contextDelegateProvider, Provider<DialogManager> dialogManagerProvider, Provider<com.squareup.otto.Bus> reduxStoreProvider, Provider<AgentServiceContract> accountProvider, Provider<UserInfo> userInfoProvider, Provider<OrderDetailFragment> orderDetailProvider) {
        this.moduleProvider = moduleProvider;
        this.contextDelegateProvider = contextDelegateProvider;
        this.dialogManagerProvider = dialogManagerProvider;
        this.reduxStoreProvider = reduxStoreProvider;
        this.accountProvider = accountProvider;
        this.userInfoProvider = userInfoProvider;
        this.orderDetailProvider = orderDetailProvider;
    }

    @Override
    public AuthRequiredService get() {
        // All six providers are invoked in constructor order before the module is called.
        return provideAuthRequiredService(this.moduleProvider, (ContextDelegate) this.contextDelegateProvider.get(), (DialogManager) this.dialogManagerProvider.get(), (com.squareup.otto.Bus) this.reduxStoreProvider.get(), (AgentServiceContract) this.accountProvider.get(), (UserInfo) this.userInfoProvider.get(), (OrderDetailFragment) this.orderDetailProvider.get());
    }

    public static AuthRequiredServiceFactory create(OrderDetailProviders moduleProvider, Provider<ContextDelegate> contextDelegateProvider, Provider<DialogManager> dialogManagerProvider, Provider<com.squareup.otto.Bus> reduxStoreProvider, Provider<AgentServiceContract> accountProvider, Provider<UserInfo> userInfoProvider, Provider<OrderDetailFragment> orderDetailProvider) {
        return new AuthRequiredServiceFactory(moduleProvider, contextDelegateProvider, dialogManagerProvider, reduxStoreProvider, accountProvider, userInfoProvider, orderDetailProvider);
    }

    /**
     * The arguments pass unchanged to the module, and orderDetailProvider here is a resolved
     * fragment, not a Provider.
     */
    public static AuthRequiredService provideAuthRequiredService(OrderDetailProviders instance, ContextDelegate contextDelegate, DialogManager dialogManager, com.squareup.otto.Bus reduxStore, AgentServiceContract account, UserInfo userInfo, OrderDetailFragment orderDetailProvider) {
        AuthRequiredService authRequiredService = instance.createAuthRequiredService(contextDelegate, dialogManager, reduxStore, account, userInfo, orderDetailProvider);
        // If the module returns null, checkNotNull throws a NullPointerException with this
        // message, so callers never receive a null service.
        Preconditions.checkNotNull(authRequiredService, "Cannot return null from a non-@Nullable @Provides method");
        return authRequiredService;
    }
}
