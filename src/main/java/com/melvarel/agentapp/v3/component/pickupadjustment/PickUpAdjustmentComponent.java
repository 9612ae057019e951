/*
 * Sets up the Dagger subcomponent that injects a PickUpAdjustmentDialog, joining the shared
 * FragmentScreenModule with the nested Bind module.
 */
package com.melvarel.agentapp.v3.component.pickupadjustment;

import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;

import dagger.android.AndroidInjector;

/**
 * Declares nothing itself; every member comes from AndroidInjector bound to PickUpAdjustmentDialog.
 */
@Subcomponent(modules = {com.melvarel.agentapp.v3.base.FragmentScreenModule.class, PickUpAdjustmentComponent.Bind.class})
public interface PickUpAdjustmentComponent extends AndroidInjector<PickUpAdjustmentDialog> {
    @Subcomponent.Factory
    interface Builder extends AndroidInjector.Factory<PickUpAdjustmentDialog> {
    }

    @Module
    abstract class Bind {
        /**
         * Answers any Fragment request inside this subcomponent with the dialog being injected,
         * which must therefore extend Fragment.
         */
        @Binds
        abstract androidx.fragment.app.Fragment target(PickUpAdjustmentDialog target);
    }
}
