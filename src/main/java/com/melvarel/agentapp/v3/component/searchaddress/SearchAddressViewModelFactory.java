/*
 * Builds a new SearchAddressViewModel from the caller's State and Geocoder on every call, keeping
 * no state between calls.
 */
package com.melvarel.agentapp.v3.component.searchaddress;

import android.location.Geocoder;

public final class SearchAddressViewModelFactory implements SearchAddressViewModel.SearchAddressViewModelFactory {

  @Override
  public SearchAddressViewModel create(State state, Geocoder geocoder) {
    return new SearchAddressViewModel(state, geocoder);
  }
}
