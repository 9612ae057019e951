package com.melvarel.agentapp.v3.component.searchaddress;

/**
 * Adds no members; this interface and its Builder only fix the type argument to
 * SearchAddressFragment.
 */
public interface SearchAddressSubcomponent extends h.b.b<SearchAddressFragment> {
  interface Builder extends h.b.b.a<SearchAddressFragment> {
  }
}
