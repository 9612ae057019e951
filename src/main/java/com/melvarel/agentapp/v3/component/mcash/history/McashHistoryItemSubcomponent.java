package com.melvarel.agentapp.v3.component.mcash.history;

import dagger.android.AndroidInjector;

/**
 * Declares no members of its own; everything comes from the extended type.
 */
public interface McashHistoryItemSubcomponent extends AndroidInjector<McashHistoryFilterListener> {

    interface Builder extends AndroidInjector.Factory<McashHistoryFilterListener> {

    }

}
