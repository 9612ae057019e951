/*
 * Builds McashAdjustmentViewModel from a given State and a McashApi fetched from its provider.
 */
package com.melvarel.agentapp.v3.component.mcash.adjustment;

import com.melvarel.agentapp.v3.common.service.McashApi;

import javax.inject.Provider;

public final class McashAdjustmentViewModelFactory implements McashAdjustmentViewModel.Factory {

    /**
     * Read on every create call, not in the constructor, so the service is resolved lazily.
     */
    private final Provider<McashApi> serviceProvider;

    public McashAdjustmentViewModelFactory(Provider<McashApi> serviceProvider) {
        this.serviceProvider = serviceProvider;
    }

    @Override
    public McashAdjustmentViewModel create(State state) {
        // Whether calls share one McashApi depends on the provider's scope.
        return new McashAdjustmentViewModel(state, serviceProvider.get());
    }
}
