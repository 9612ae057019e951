/*
 * Builds PickUpAdjustmentViewModel instances from a caller's State and long value plus an OrderApi
 * and an Otto Bus, each fetched from its provider on every create call.
 */
package com.melvarel.agentapp.v3.component.pickupadjustment;

import com.melvarel.agentapp.v3.common.service.OrderApi;
import com.squareup.otto.Bus;
import javax.inject.Provider;

public final class PickUpAdjustmentViewModelFactoryImpl implements PickUpAdjustmentViewModel.Factory {
    private final Provider<OrderApi> pickUpServiceProvider;

    private final Provider<Bus> analyticsTrackerProvider;

    public PickUpAdjustmentViewModelFactoryImpl(Provider<OrderApi> pickUpServiceProvider,
                                                Provider<Bus> analyticsTrackerProvider) {
        this.pickUpServiceProvider = pickUpServiceProvider;
        this.analyticsTrackerProvider = analyticsTrackerProvider;
    }

    @Override
    public PickUpAdjustmentViewModel create(State state, long intValue) {
        return new PickUpAdjustmentViewModel(state, intValue, pickUpServiceProvider.get(), analyticsTrackerProvider.get());
    }
}
