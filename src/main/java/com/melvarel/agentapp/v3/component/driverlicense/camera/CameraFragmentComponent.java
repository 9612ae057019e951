package com.melvarel.agentapp.v3.component.driverlicense.camera;

import dagger.android.AndroidInjector;

/**
 * Component for CameraFragment. It declares no members beyond those of AndroidInjector.
 */
public interface CameraFragmentComponent extends AndroidInjector<CameraFragment> {
    interface Builder extends AndroidInjector.Factory<CameraFragment> {
    }
}
