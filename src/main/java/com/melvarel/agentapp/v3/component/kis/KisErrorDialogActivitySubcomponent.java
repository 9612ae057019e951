/*
 * Dagger subcomponent that injects a KisErrorDialogActivity, combining the shared activity module
 * with the local Bind module.
 */
package com.melvarel.agentapp.v3.component.kis;

import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;

import dagger.android.AndroidInjector;

@Subcomponent(modules = {com.melvarel.agentapp.v3.base.ActivityScreenModule.class, KisErrorDialogActivitySubcomponent.Bind.class})
public interface KisErrorDialogActivitySubcomponent extends AndroidInjector<KisErrorDialogActivity> {
  @Subcomponent.Factory
  interface Factory extends AndroidInjector.Factory<KisErrorDialogActivity> {
  }

  @Module
  abstract class Bind {
    /**
     * Any binding in this subcomponent that asks for an AppCompatActivity receives the same
     * KisErrorDialogActivity instance that the factory was given.
     */
    @Binds
    abstract androidx.appcompat.app.AppCompatActivity target(KisErrorDialogActivity target);
  }
}
