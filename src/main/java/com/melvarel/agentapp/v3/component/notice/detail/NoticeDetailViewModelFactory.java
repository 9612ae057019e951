package com.melvarel.agentapp.v3.component.notice.detail;

import com.melvarel.agentapp.v3.common.service.AgentRepository;
import com.squareup.otto.Bus;
import javax.inject.Provider;

public final class NoticeDetailViewModelFactory implements NoticeDetailViewModel.ViewModelFactory {
    private final Provider<AgentRepository> serviceProvider;
    private final Provider<Bus> busProvider;

    public NoticeDetailViewModelFactory(Provider<AgentRepository> serviceProvider, Provider<Bus> busProvider) {
        this.serviceProvider = serviceProvider;
        this.busProvider = busProvider;
    }

    @Override
    public NoticeDetailViewModel create(State state) {
        // Both get() calls run on each create, so every view model takes the repository and
        // Bus instance current at that moment.
        return new NoticeDetailViewModel(state, serviceProvider.get(), busProvider.get());
    }
}
