/*
 * Dagger subcomponent that injects McashMyAccountInfoFragment. Its Builder factory creates the
 * injector for a given fragment. The Bind module exposes that fragment as a plain androidx
 * Fragment, so any binding from FragmentScreenModule that asks for a Fragment receives this one.
 */
package com.melvarel.agentapp.v3.component.mcash.myaccountinfo;

import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;

import dagger.android.AndroidInjector;

@Subcomponent(modules = {com.melvarel.agentapp.v3.base.FragmentScreenModule.class, McashMyAccountInfoInjector.Bind.class})
public interface McashMyAccountInfoInjector extends AndroidInjector<McashMyAccountInfoFragment> {
  @Subcomponent.Factory
  interface Builder extends AndroidInjector.Factory<McashMyAccountInfoFragment> {
  }

  @Module
  abstract class Bind {
    @Binds
    abstract androidx.fragment.app.Fragment target(McashMyAccountInfoFragment target);
  }
}
