/*
 * Declares the subcomponent that injects SingleFragmentDaggerReduxActivity. It pairs
 * ActivityScreenModule with a binding that exposes the activity as AppCompatActivity, so bindings
 * here that ask for an AppCompatActivity get the activity being injected.
 */
package com.melvarel.agentapp.v3.base;

import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;

import dagger.android.AndroidInjector;

@Subcomponent(modules = {com.melvarel.agentapp.v3.base.ActivityScreenModule.class, ReduxActivityInjector.Bind.class})
public interface ReduxActivityInjector extends AndroidInjector<SingleFragmentDaggerReduxActivity> {
   @Subcomponent.Factory
   interface Factory extends AndroidInjector.Factory<SingleFragmentDaggerReduxActivity> {
   }

   @Module
   abstract class Bind {
      @Binds
      abstract androidx.appcompat.app.AppCompatActivity target(SingleFragmentDaggerReduxActivity target);
   }
}
