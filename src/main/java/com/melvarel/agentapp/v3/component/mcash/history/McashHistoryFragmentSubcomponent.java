package com.melvarel.agentapp.v3.component.mcash.history;

import dagger.android.AndroidInjector;

/**
 * Declares no members of its own; everything comes from the extended type.
 */
public interface McashHistoryFragmentSubcomponent extends AndroidInjector<McashHistoryFragment> {

    interface Builder extends AndroidInjector.Factory<McashHistoryFragment> {

    }

}
