/*
 * Dagger subcomponent that injects McashHistoryFilterListener through the shared screen module and
 * its Bind module, created by the factory from the listener instance.
 */
package com.melvarel.agentapp.v3.component.mcash.history;

import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;

import dagger.android.AndroidInjector;

@Subcomponent(modules = {com.melvarel.agentapp.v3.base.FragmentScreenModule.class, McashHistoryItemSubcomponent.Bind.class})
public interface McashHistoryItemSubcomponent extends AndroidInjector<McashHistoryFilterListener> {
    @Subcomponent.Factory
    interface Builder extends AndroidInjector.Factory<McashHistoryFilterListener> {
    }

    @Module
    abstract class Bind {
        /**
         * Compiles only while McashHistoryFilterListener is a Fragment subtype, and hands it out
         * wherever a Fragment is needed here.
         */
        @Binds
        abstract androidx.fragment.app.Fragment target(McashHistoryFilterListener target);
    }

}
