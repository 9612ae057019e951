package com.melvarel.agentapp.v3.component.changepassword;

import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;

import dagger.android.AndroidInjector;

/**
 * Declares no members; the nested Builder uses the same PasswordChangeRequiredActivity type
 * argument.
 */
@Subcomponent(modules = {com.melvarel.agentapp.v3.base.ActivityScreenModule.class, PasswordChangeRequiredComponent.Bind.class})
public interface PasswordChangeRequiredComponent extends AndroidInjector<PasswordChangeRequiredActivity> {
    @Subcomponent.Factory
    interface Builder extends AndroidInjector.Factory<PasswordChangeRequiredActivity> {
    }

    @Module
    abstract class Bind {
        @Binds
        abstract androidx.appcompat.app.AppCompatActivity target(PasswordChangeRequiredActivity target);
    }
}
