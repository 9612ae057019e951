package com.melvarel.agentapp.v3.common.service.android.background;

/**
 * Builder uses the same BackgroundService type argument as this injector.
 */
public interface BackgroundServiceInjector extends h.b.b<BackgroundService> {
  interface Builder extends h.b.b.a<BackgroundService> {
  }
}
