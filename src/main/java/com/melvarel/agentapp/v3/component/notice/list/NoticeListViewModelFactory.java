/*
 * Builds a NoticeListViewModel from the given State and an AgentRepository fetched from the
 * provider on each create call. Unlike the detail factory, it supplies no Bus.
 */
package com.melvarel.agentapp.v3.component.notice.list;

import com.melvarel.agentapp.v3.common.service.AgentRepository;
import javax.inject.Provider;

public final class NoticeListViewModelFactory implements NoticeListViewModel.Factory {
    private final Provider<AgentRepository> serviceProvider;

    public NoticeListViewModelFactory(Provider<AgentRepository> serviceProvider) {
        this.serviceProvider = serviceProvider;
    }

    @Override
    public NoticeListViewModel create(State state) {
        return new NoticeListViewModel(state, serviceProvider.get());
    }
}
