/*
 * Dagger subcomponent that injects McashHistoryFragment using the shared screen module and its
 * Bind module; its factory builds it from the fragment instance.
 */
package com.melvarel.agentapp.v3.component.mcash.history;

import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;

import dagger.android.AndroidInjector;

@Subcomponent(modules = {com.melvarel.agentapp.v3.base.FragmentScreenModule.class, McashHistoryFragmentSubcomponent.Bind.class})
public interface McashHistoryFragmentSubcomponent extends AndroidInjector<McashHistoryFragment> {
    @Subcomponent.Factory
    interface Builder extends AndroidInjector.Factory<McashHistoryFragment> {
    }

    @Module
    abstract class Bind {
        /**
         * Lets any binding here that asks for a Fragment receive the history fragment itself.
         */
        @Binds
        abstract androidx.fragment.app.Fragment target(McashHistoryFragment target);
    }

}
