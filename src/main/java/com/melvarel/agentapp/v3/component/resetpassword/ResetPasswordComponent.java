/*
 * Sets up the Dagger subcomponent that injects a ResetPasswordFragment, joining the shared
 * FragmentScreenModule with the nested Bind module.
 */
package com.melvarel.agentapp.v3.component.resetpassword;

import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;

import dagger.android.AndroidInjector;

/**
 * Declares nothing itself; AndroidInjector bound to ResetPasswordFragment supplies every member.
 */
@Subcomponent(modules = {com.melvarel.agentapp.v3.base.FragmentScreenModule.class, ResetPasswordComponent.Bind.class})
public interface ResetPasswordComponent extends AndroidInjector<ResetPasswordFragment> {
    @Subcomponent.Factory
    interface Builder extends AndroidInjector.Factory<ResetPasswordFragment> {
    }

    @Module
    abstract class Bind {
        /**
         * Answers any Fragment request inside this subcomponent with the fragment being injected.
         */
        @Binds
        abstract androidx.fragment.app.Fragment target(ResetPasswordFragment target);
    }
}
