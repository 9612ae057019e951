/*
 * Dagger subcomponent that injects MyInfoFragment. Its Builder factory creates the injector for
 * one fragment. The Bind module exposes the fragment as an androidx Fragment for
 * FragmentScreenModule bindings.
 */
package com.melvarel.agentapp.v3.component.myinfo;

import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;

import dagger.android.AndroidInjector;

@Subcomponent(modules = {com.melvarel.agentapp.v3.base.FragmentScreenModule.class, MyInfoInjector.Bind.class})
public interface MyInfoInjector extends AndroidInjector<MyInfoFragment> {
    @Subcomponent.Factory
    interface Builder extends AndroidInjector.Factory<MyInfoFragment> {
    }

    @Module
    abstract class Bind {
        @Binds
        abstract androidx.fragment.app.Fragment target(MyInfoFragment target);
    }
}
