package com.melvarel.agentapp.v3.component.mcash.adjustment;

import dagger.android.AndroidInjector;

/**
 * Declares no members of its own; everything comes from the extended type.
 */
public interface AdjustmentFragmentSubcomponent extends AndroidInjector<McashAdjustmentFragment> {

    interface Builder extends AndroidInjector.Factory<McashAdjustmentFragment> {

    }

}
