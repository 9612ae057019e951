package com.melvarel.agentapp.v3.common.service.android.background;

import dagger.android.AndroidInjector;

/**
 * Builder uses the same BackgroundService type argument as this injector.
 */
public interface BackgroundServiceInjector extends AndroidInjector<BackgroundService> {
  interface Builder extends AndroidInjector.Factory<BackgroundService> {
  }
}
