/*
 * Dagger subcomponent that injects McashAdjustmentFilterDialog through the shared screen module
 * and its own Bind module, built by the factory from the dialog instance.
 */
package com.melvarel.agentapp.v3.component.mcash.adjustment;

import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;

import dagger.android.AndroidInjector;

@Subcomponent(modules = {com.melvarel.agentapp.v3.base.FragmentScreenModule.class, McashAdjustmentSubcomponent.Bind.class})
public interface McashAdjustmentSubcomponent extends AndroidInjector<McashAdjustmentFilterDialog> {
    @Subcomponent.Factory
    interface Builder extends AndroidInjector.Factory<McashAdjustmentFilterDialog> {
    }

    @Module
    abstract class Bind {
        /**
         * Only compiles while McashAdjustmentFilterDialog is a Fragment subtype; any binding here
         * that needs a Fragment receives the dialog.
         */
        @Binds
        abstract androidx.fragment.app.Fragment target(McashAdjustmentFilterDialog target);
    }

}
