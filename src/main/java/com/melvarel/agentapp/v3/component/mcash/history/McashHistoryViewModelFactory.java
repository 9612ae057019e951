/*
 * Builds McashHistoryViewModel from a State plus four services, each drawn from its own provider
 * at the moment create is called. The factory keeps only providers, so building it resolves no
 * services.
 */
package com.melvarel.agentapp.v3.component.mcash.history;

import com.melvarel.agentapp.v3.common.service.AgentRepository;
import com.melvarel.agentapp.v3.common.service.McashApi;
import com.melvarel.agentapp.v3.common.service.RemoteConfig;

import net.fenvinex.android.lastmile.common.common.service.NotificationService;

import javax.inject.Provider;

public final class McashHistoryViewModelFactory implements McashHistoryViewModel.Factory {

    /**
     * Providers are stored rather than instances; whether repeated create calls share objects
     * depends on each provider's scope.
     */
    private final Provider<McashApi> firstServiceProvider;

    private final Provider<AgentRepository> secondServiceProvider;

    private final Provider<NotificationService> thirdServiceProvider;

    private final Provider<RemoteConfig> fourthServiceProvider;

    public McashHistoryViewModelFactory(
        Provider<McashApi> firstServiceProvider,
        Provider<AgentRepository> secondServiceProvider,
        Provider<NotificationService> thirdServiceProvider,
        Provider<RemoteConfig> fourthServiceProvider) {
        this.firstServiceProvider = firstServiceProvider;
        this.secondServiceProvider = secondServiceProvider;
        this.thirdServiceProvider = thirdServiceProvider;
        this.fourthServiceProvider = fourthServiceProvider;
    }

    @Override
    public McashHistoryViewModel create(State state) {
        // Arguments go in the order state, McashApi, AgentRepository, NotificationService,
        // RemoteConfig, and each provider is asked exactly once per call.
        return new McashHistoryViewModel(
            state,
            firstServiceProvider.get(),
            secondServiceProvider.get(),
            thirdServiceProvider.get(),
            fourthServiceProvider.get()
        );
    }
}
