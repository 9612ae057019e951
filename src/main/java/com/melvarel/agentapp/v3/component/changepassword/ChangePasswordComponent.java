package com.melvarel.agentapp.v3.component.changepassword;

import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;

import dagger.android.AndroidInjector;

/**
 * Declares no members; the nested Builder uses the same ChangePasswordActivity type argument.
 */
@Subcomponent(modules = {com.melvarel.agentapp.v3.base.ActivityScreenModule.class, ChangePasswordComponent.Bind.class})
public interface ChangePasswordComponent extends AndroidInjector<ChangePasswordActivity> {
    @Subcomponent.Factory
    interface Builder extends AndroidInjector.Factory<ChangePasswordActivity> {
    }

    @Module
    abstract class Bind {
        @Binds
        abstract androidx.appcompat.app.AppCompatActivity target(ChangePasswordActivity target);
    }
}
