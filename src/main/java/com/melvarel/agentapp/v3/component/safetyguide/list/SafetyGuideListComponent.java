/*
 * Sets up the Dagger subcomponent that injects a SafetyGuideListFragment, joining the shared
 * FragmentScreenModule with the nested Bind module.
 */
package com.melvarel.agentapp.v3.component.safetyguide.list;

import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;

import dagger.android.AndroidInjector;

/**
 * Declares nothing itself; AndroidInjector bound to SafetyGuideListFragment supplies every member.
 */
@Subcomponent(modules = {com.melvarel.agentapp.v3.base.FragmentScreenModule.class, SafetyGuideListComponent.Bind.class})
public interface SafetyGuideListComponent extends AndroidInjector<SafetyGuideListFragment> {
    @Subcomponent.Factory
    interface Builder extends AndroidInjector.Factory<SafetyGuideListFragment> {
    }

    @Module
    abstract class Bind {
        /**
         * Answers any Fragment request inside this subcomponent with the fragment being injected.
         */
        @Binds
        abstract androidx.fragment.app.Fragment target(SafetyGuideListFragment target);
    }
}
