package com.melvarel.agentapp.v3.component.cyvolia.camera;

import dagger.android.AndroidInjector;

/**
 * Declares nothing itself; AndroidInjector bound to CyvoLiaImageCameraFragment supplies every member.
 */
public interface CyvoLiaImageCameraComponent extends AndroidInjector<CyvoLiaImageCameraFragment> {
    interface Builder extends AndroidInjector.Factory<CyvoLiaImageCameraFragment> {
    }
}
