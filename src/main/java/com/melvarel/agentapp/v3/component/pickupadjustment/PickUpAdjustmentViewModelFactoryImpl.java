package com.melvarel.agentapp.v3.component.pickupadjustment;

import com.melvarel.agentapp.v3.common.service.OrderApi;

public final class PickUpAdjustmentViewModelFactoryImpl implements PickUpAdjustmentViewModel.Factory {
    private final k.a.a<OrderApi> pickUpServiceProvider;

    private final k.a.a<g.i.b.b> analyticsTrackerProvider;

    public PickUpAdjustmentViewModelFactoryImpl(k.a.a<OrderApi> pickUpServiceProvider,
                                                k.a.a<g.i.b.b> analyticsTrackerProvider) {
        this.pickUpServiceProvider = pickUpServiceProvider;
        this.analyticsTrackerProvider = analyticsTrackerProvider;
    }

    /**
     * Both providers are read on every call, not in the constructor. intValue is a long and is
     * passed through unchanged.
     */
    @Override
    public PickUpAdjustmentViewModel create(State state, long intValue) {
        return new PickUpAdjustmentViewModel(state, intValue, pickUpServiceProvider.get(), analyticsTrackerProvider.get());
    }
}
