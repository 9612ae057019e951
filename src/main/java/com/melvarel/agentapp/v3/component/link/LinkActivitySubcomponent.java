package com.melvarel.agentapp.v3.component.link;

import dagger.android.AndroidInjector;

/**
 * Dagger-Android injector for LinkActivity; Factory creates one per activity instance.
 */
public interface LinkActivitySubcomponent extends AndroidInjector<LinkActivity> {
  interface Factory extends AndroidInjector.Factory<LinkActivity> {}
}
