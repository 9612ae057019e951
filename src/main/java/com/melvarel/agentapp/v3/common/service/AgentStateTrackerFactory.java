/*
 * Builds AgentStateTracker from four collaborators: UserInfo, AgentStatusPoller,
 * SubmittedOrderManager and MyOrdersManager, each pulled from its provider when get() runs.
 * AgentStatusPoller and SubmittedOrderManager are the types produced by
 * ProvideAgentStatusPollerFactory and ProvideSubmittedOrderManagerFactory. When those factories
 * back the providers, one get() here runs their lookups too. The static provideAgentStateTracker
 * holds the module call and null check that get() shares.
 */
package com.melvarel.agentapp.v3.common.service;

import com.melvarel.agentapp.v3.common.service.myorders.MyOrdersManager;
import com.melvarel.agentapp.v3.common.service.order.SubmittedOrderManager;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class AgentStateTrackerFactory implements Factory<AgentStateTracker> {
    private final ServiceFactory module;
    private final Provider<UserInfo> userInfoProvider;
    private final Provider<AgentStatusPoller> agentStatusPollerProvider;
    private final Provider<SubmittedOrderManager> submittedOrderManagerProvider;
    private final Provider<MyOrdersManager> myOrdersManagerProvider;

    /**
     * No argument is null-checked, so a null provider fails only once get() dereferences it.
     */
    public AgentStateTrackerFactory(ServiceFactory module, Provider<UserInfo> userInfoProvider, Provider<AgentStatusPoller> agentStatusPollerProvider,
                                    Provider<SubmittedOrderManager> submittedOrderManagerProvider, Provider<MyOrdersManager> myOrdersManagerProvider) {
        this.module = module;
        this.userInfoProvider = userInfoProvider;
        this.agentStatusPollerProvider = agentStatusPollerProvider;
        this.submittedOrderManagerProvider = submittedOrderManagerProvider;
        this.myOrdersManagerProvider = myOrdersManagerProvider;
    }

    @Override
    public AgentStateTracker get() {
        // Resolution order is user info, status poller, submitted-order manager, then my-orders
        // manager; a failure in one stops the rest and skips the module.
        return provideAgentStateTracker(module, userInfoProvider.get(), agentStatusPollerProvider.get(), submittedOrderManagerProvider.get(), myOrdersManagerProvider.get());
    }

    public static AgentStateTrackerFactory create(ServiceFactory module, Provider<UserInfo> userInfoProvider, Provider<AgentStatusPoller> agentStatusPollerProvider, Provider<SubmittedOrderManager> submittedOrderManagerProvider, Provider<MyOrdersManager> myOrdersManagerProvider) {
        return new AgentStateTrackerFactory(module, userInfoProvider, agentStatusPollerProvider, submittedOrderManagerProvider, myOrdersManagerProvider);
    }

    public static AgentStateTracker provideAgentStateTracker(ServiceFactory module, UserInfo userInfo, AgentStatusPoller agentStatusPoller, SubmittedOrderManager submittedOrderManager, MyOrdersManager myOrdersManager) {
        // Either returns a non-null tracker or throws NullPointerException.
        return Preconditions.checkNotNull(module.createAgentStateTracker(userInfo, agentStatusPoller, submittedOrderManager, myOrdersManager), "Cannot return null from a non-@Nullable @Provides method");
    }
}
