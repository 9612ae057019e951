package com.melvarel.agentapp.v3.component.kis;

import dagger.android.AndroidInjector;

/**
 * Dagger-Android injector for KisErrorDialogActivity; Factory builds one per activity instance.
 */
public interface KisErrorDialogActivitySubcomponent extends AndroidInjector<KisErrorDialogActivity> {
  interface Factory extends AndroidInjector.Factory<KisErrorDialogActivity> {}
}
