package com.melvarel.agentapp.v3.component.mcash.history;

import com.melvarel.agentapp.v3.common.service.AgentRepository;
import com.melvarel.agentapp.v3.common.service.McashApi;
import com.melvarel.agentapp.v3.common.service.RemoteConfig;

import net.fenvinex.android.lastmile.common.common.service.NotificationService;

public final class McashHistoryViewModelFactory implements McashHistoryViewModel.Factory {

    private final k.a.a<McashApi> firstServiceProvider;

    private final k.a.a<AgentRepository> secondServiceProvider;

    private final k.a.a<NotificationService> thirdServiceProvider;

    private final k.a.a<RemoteConfig> fourthServiceProvider;

    /**
     * Providers are stored rather than resolved, so no service is obtained until create runs.
     */
    public McashHistoryViewModelFactory(
        k.a.a<McashApi> firstServiceProvider,
        k.a.a<AgentRepository> secondServiceProvider,
        k.a.a<NotificationService> thirdServiceProvider,
        k.a.a<RemoteConfig> fourthServiceProvider) {
        this.firstServiceProvider = firstServiceProvider;
        this.secondServiceProvider = secondServiceProvider;
        this.thirdServiceProvider = thirdServiceProvider;
        this.fourthServiceProvider = fourthServiceProvider;
    }

    @Override
    public McashHistoryViewModel create(State state) {
        // Argument order must match the constructor: state, then McashApi, AgentRepository,
        // NotificationService and RemoteConfig. Every provider is queried on each call, and
        // nothing is cached here.
        return new McashHistoryViewModel(
            state,
            firstServiceProvider.get(),
            secondServiceProvider.get(),
            thirdServiceProvider.get(),
            fourthServiceProvider.get()
        );
    }
}
