/*
 * Supplies OrderDetailDialogs by calling OrderDetailProviders.createClaimDialogController with the
 * order detail fragment, a DialogManager and a RemoteConfig. get resolves all three providers on
 * every call. providePresenter is the static path that makes the same call with ready values and
 * refuses a null result.
 */
package com.melvarel.agentapp.v3.component.order.detail;

import com.melvarel.agentapp.v3.common.service.RemoteConfig;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import net.fenvinex.android.lastmile.common.common.service.DialogManager;

/**
 * It produces OrderDetailDialogs, the type that OrderDetailMembersInjector.injectPresenter writes
 * into the fragment's dialogProvider field.
 */
public final class PresenterFactory implements Factory<OrderDetailDialogs> {
    private final Provider<DialogManager> dialogManagerProvider;
    /**
     * The module is stored directly; only its inputs come through providers.
     */
    private final OrderDetailProviders moduleProvider;
    private final Provider<OrderDetailFragment> orderDetailProvider;
    private final Provider<RemoteConfig> remoteConfigProvider;

    /**
     * Arguments run fragment, dialog manager, then remote config, and create and providePresenter
     * keep the same order.
     */
    public PresenterFactory(OrderDetailProviders moduleProvider, Provider<OrderDetailFragment> orderDetailProvider, Provider<DialogManager> dialogManagerProvider, Provider<RemoteConfig> remoteConfigProvider) {
        this.moduleProvider = moduleProvider;
        this.orderDetailProvider = orderDetailProvider;
        this.dialogManagerProvider = dialogManagerProvider;
        this.remoteConfigProvider = remoteConfigProvider;
    }

    @Override
    public OrderDetailDialogs get() {
        return providePresenter(this.moduleProvider, (OrderDetailFragment) this.orderDetailProvider.get(), (DialogManager) this.dialogManagerProvider.get(), (RemoteConfig) this.remoteConfigProvider.get());
    }

    public static PresenterFactory create(OrderDetailProviders moduleProvider, Provider<OrderDetailFragment> orderDetailProvider, Provider<DialogManager> dialogManagerProvider, Provider<RemoteConfig> remoteConfigProvider) {
        return new PresenterFactory(moduleProvider, orderDetailProvider, dialogManagerProvider, remoteConfigProvider);
    }

    /**
     * The parameter names end in Provider but hold resolved values; if the module returns null,
     * checkNotNull throws a NullPointerException instead of returning null.
     */
    public static OrderDetailDialogs providePresenter(OrderDetailProviders instance, OrderDetailFragment orderDetailProvider, DialogManager dialogManagerProvider, RemoteConfig remoteConfigProvider) {
        OrderDetailDialogs orderDetailDialogs = instance.createClaimDialogController(orderDetailProvider, dialogManagerProvider, remoteConfigProvider);
        Preconditions.checkNotNull(orderDetailDialogs, "Cannot return null from a non-@Nullable @Provides method");
        return orderDetailDialogs;
    }
}
