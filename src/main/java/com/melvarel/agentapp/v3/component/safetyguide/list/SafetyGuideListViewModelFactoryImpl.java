/*
 * Builds SafetyGuideListViewModel instances from a caller's State plus a SafetyGuideSource and a
 * SafetyDataRepository, both fetched from their providers each time create runs.
 */
package com.melvarel.agentapp.v3.component.safetyguide.list;

import com.melvarel.agentapp.v3.common.service.SafetyGuideSource;
import com.melvarel.agentapp.v3.common.service.infra.kosha.SafetyDataRepository;
import javax.inject.Provider;

public final class SafetyGuideListViewModelFactoryImpl implements SafetyGuideListViewModel.Factory {
    private final Provider<SafetyGuideSource> listServiceProvider;

    private final Provider<SafetyDataRepository> koshaServiceProvider;

    public SafetyGuideListViewModelFactoryImpl(Provider<SafetyGuideSource> listServiceProvider,
                                               Provider<SafetyDataRepository> koshaServiceProvider) {
        this.listServiceProvider = listServiceProvider;
        this.koshaServiceProvider = koshaServiceProvider;
    }

    @Override
    public SafetyGuideListViewModel create(State state) {
        // Order matters: the view model constructor takes the state, then the SafetyGuideSource,
        // then the SafetyDataRepository.
        return new SafetyGuideListViewModel(state, listServiceProvider.get(), koshaServiceProvider.get());
    }
}
