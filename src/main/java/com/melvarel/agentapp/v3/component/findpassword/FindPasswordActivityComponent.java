/*
 * Declares the dagger-android subcomponent that injects FindPasswordFragment, combining
 * FragmentScreenModule with the nested Bind module.
 */
package com.melvarel.agentapp.v3.component.findpassword;

import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;

import dagger.android.AndroidInjector;

/**
 * Targets FindPasswordFragment. It declares no members beyond those of AndroidInjector.
 */
@Subcomponent(modules = {com.melvarel.agentapp.v3.base.FragmentScreenModule.class, FindPasswordActivityComponent.Bind.class})
public interface FindPasswordActivityComponent extends AndroidInjector<FindPasswordFragment> {
    @Subcomponent.Factory
    interface Builder extends AndroidInjector.Factory<FindPasswordFragment> {
    }

    @Module
    abstract class Bind {
        /**
         * Exposes the injected FindPasswordFragment as the androidx Fragment for any binding in
         * this graph that asks for one.
         */
        @Binds
        abstract androidx.fragment.app.Fragment target(FindPasswordFragment target);
    }
}
