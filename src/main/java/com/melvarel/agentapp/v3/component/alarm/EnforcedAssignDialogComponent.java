/*
 * Dagger Android subcomponent that injects an EnforcedAssignDialogActivity, pairing the shared
 * activity screen module with an AppCompatActivity binding.
 */
package com.melvarel.agentapp.v3.component.alarm;

import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;

@Subcomponent(modules = {com.melvarel.agentapp.v3.base.ActivityScreenModule.class, EnforcedAssignDialogComponent.Bind.class})
public interface EnforcedAssignDialogComponent extends AndroidInjector<EnforcedAssignDialogActivity> {
    @Subcomponent.Factory
    interface Builder extends AndroidInjector.Factory<EnforcedAssignDialogActivity> {
    }

    @Module
    abstract class Bind {
        /**
         * Any binding that requests AppCompatActivity gets this dialog activity instance.
         */
        @Binds
        abstract androidx.appcompat.app.AppCompatActivity target(EnforcedAssignDialogActivity target);
    }
}
