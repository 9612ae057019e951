package com.melvarel.agentapp.v3.component.searchaddress;

import dagger.android.AndroidInjector;

/**
 * Adds no members; this interface and its Builder only fix the type argument to
 * SearchAddressFragment.
 */
public interface SearchAddressSubcomponent extends AndroidInjector<SearchAddressFragment> {
  interface Builder extends AndroidInjector.Factory<SearchAddressFragment> {
  }
}
