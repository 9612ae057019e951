package com.melvarel.agentapp.v3.component.pickupadjustment;

import dagger.android.AndroidInjector;

/**
 * Declares nothing itself; every member comes from AndroidInjector bound to PickUpAdjustmentDialog.
 */
public interface PickUpAdjustmentComponent extends AndroidInjector<PickUpAdjustmentDialog> {
    interface Builder extends AndroidInjector.Factory<PickUpAdjustmentDialog> {
    }
}
