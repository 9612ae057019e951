package com.melvarel.agentapp.v3.component.mcash.adjustment;

import dagger.android.AndroidInjector;

/**
 * Declares no members of its own; everything comes from the extended type.
 */
public interface McashAdjustmentSubcomponent extends AndroidInjector<McashAdjustmentFilterDialog> {

    interface Builder extends AndroidInjector.Factory<McashAdjustmentFilterDialog> {

    }

}
