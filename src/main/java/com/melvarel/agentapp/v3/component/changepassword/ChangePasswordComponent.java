/*
 * Dagger Android subcomponent that injects a ChangePasswordFragment2. It combines the shared
 * fragment screen module with a module that exposes that fragment as a plain Fragment.
 */
package com.melvarel.agentapp.v3.component.changepassword;

import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;

import dagger.android.AndroidInjector;

/**
 * Declares no members; the nested Builder uses the same ChangePasswordFragment2 type argument.
 */
@Subcomponent(modules = {com.melvarel.agentapp.v3.base.FragmentScreenModule.class, ChangePasswordComponent.Bind.class})
public interface ChangePasswordComponent extends AndroidInjector<ChangePasswordFragment2> {
    @Subcomponent.Factory
    interface Builder extends AndroidInjector.Factory<ChangePasswordFragment2> {
    }

    @Module
    abstract class Bind {
        /**
         * Requests for androidx Fragment resolve to the ChangePasswordFragment2 instance.
         */
        @Binds
        abstract androidx.fragment.app.Fragment target(ChangePasswordFragment2 target);
    }
}
