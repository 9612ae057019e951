package com.melvarel.agentapp.v3.component.notice.detail;

import com.melvarel.agentapp.v3.common.service.AgentRepository;

public final class NoticeDetailViewModelFactory implements NoticeDetailViewModel.ViewModelFactory {
    private final k.a.a<AgentRepository> serviceProvider;
    private final k.a.a<g.i.b.b> busProvider;

    public NoticeDetailViewModelFactory(k.a.a<AgentRepository> serviceProvider, k.a.a<g.i.b.b> busProvider) {
        this.serviceProvider = serviceProvider;
        this.busProvider = busProvider;
    }

    @Override
    public NoticeDetailViewModel create(State state) {
        // Both get() calls run on each create, so every view model takes the repository and
        // g.i.b.b instance current at that moment.
        return new NoticeDetailViewModel(state, serviceProvider.get(), busProvider.get());
    }
}
