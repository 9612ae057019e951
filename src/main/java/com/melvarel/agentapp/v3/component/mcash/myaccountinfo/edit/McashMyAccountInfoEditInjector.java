/*
 * Dagger subcomponent that injects McashMyAccountInfoEditFragment. Its Builder factory creates the
 * injector for one fragment. The Bind module exposes that fragment as an androidx Fragment, so
 * FragmentScreenModule bindings that need a Fragment receive it.
 */
package com.melvarel.agentapp.v3.component.mcash.myaccountinfo.edit;

import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;

import dagger.android.AndroidInjector;

@Subcomponent(modules = {com.melvarel.agentapp.v3.base.FragmentScreenModule.class, McashMyAccountInfoEditInjector.Bind.class})
public interface McashMyAccountInfoEditInjector extends AndroidInjector<McashMyAccountInfoEditFragment> {
  @Subcomponent.Factory
  interface Builder extends AndroidInjector.Factory<McashMyAccountInfoEditFragment> {
  }

  @Module
  abstract class Bind {
    @Binds
    abstract androidx.fragment.app.Fragment target(McashMyAccountInfoEditFragment target);
  }
}
