/*
 * Dagger subcomponent that injects a SearchAddressFragment, combining the shared fragment screen
 * module with a binding for the fragment itself.
 */
package com.melvarel.agentapp.v3.component.searchaddress;

import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;

import dagger.android.AndroidInjector;

@Subcomponent(modules = {com.melvarel.agentapp.v3.base.FragmentScreenModule.class, SearchAddressSubcomponent.Bind.class})
public interface SearchAddressSubcomponent extends AndroidInjector<SearchAddressFragment> {
  @Subcomponent.Factory
  interface Builder extends AndroidInjector.Factory<SearchAddressFragment> {
  }

  @Module
  abstract class Bind {
    /**
     * Exposes the injected SearchAddressFragment wherever the graph asks for an androidx Fragment.
     */
    @Binds
    abstract androidx.fragment.app.Fragment target(SearchAddressFragment target);
  }
}
