/*
 * Sets up the Dagger subcomponent that injects a CyvoLiaImageCameraFragment, joining the shared
 * FragmentScreenModule with the nested Bind module.
 */
package com.melvarel.agentapp.v3.component.cyvolia.camera;

import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;

import dagger.android.AndroidInjector;

/**
 * Declares nothing itself; AndroidInjector bound to CyvoLiaImageCameraFragment supplies every member.
 */
@Subcomponent(modules = {com.melvarel.agentapp.v3.base.FragmentScreenModule.class, CyvoLiaImageCameraComponent.Bind.class})
public interface CyvoLiaImageCameraComponent extends AndroidInjector<CyvoLiaImageCameraFragment> {
    @Subcomponent.Factory
    interface Builder extends AndroidInjector.Factory<CyvoLiaImageCameraFragment> {
    }

    @Module
    abstract class Bind {
        /**
         * Makes the fragment being injected answer any request for a plain Fragment inside this
         * subcomponent.
         */
        @Binds
        abstract androidx.fragment.app.Fragment target(CyvoLiaImageCameraFragment target);
    }
}
