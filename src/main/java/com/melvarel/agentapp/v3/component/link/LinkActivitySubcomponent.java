/*
 * Dagger subcomponent that injects a LinkActivity, using the shared activity module plus the local
 * Bind module.
 */
package com.melvarel.agentapp.v3.component.link;

import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;

import dagger.android.AndroidInjector;

@Subcomponent(modules = {com.melvarel.agentapp.v3.base.ActivityScreenModule.class, LinkActivitySubcomponent.Bind.class})
public interface LinkActivitySubcomponent extends AndroidInjector<LinkActivity> {
  @Subcomponent.Factory
  interface Factory extends AndroidInjector.Factory<LinkActivity> {
  }

  @Module
  abstract class Bind {
    /**
     * Requests for AppCompatActivity in this subcomponent resolve to the LinkActivity instance
     * handed to the factory.
     */
    @Binds
    abstract androidx.appcompat.app.AppCompatActivity target(LinkActivity target);
  }
}
