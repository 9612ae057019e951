/*
 * Dagger Android subcomponent that injects a PasswordChangeRequiredFragment. It uses the shared
 * fragment screen module together with a module that binds the fragment as a Fragment.
 */
package com.melvarel.agentapp.v3.component.changepassword;

import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;

import dagger.android.AndroidInjector;

/**
 * Declares no members; the nested Builder uses the same PasswordChangeRequiredFragment type
 * argument.
 */
@Subcomponent(modules = {com.melvarel.agentapp.v3.base.FragmentScreenModule.class, PasswordChangeRequiredComponent.Bind.class})
public interface PasswordChangeRequiredComponent extends AndroidInjector<PasswordChangeRequiredFragment> {
    @Subcomponent.Factory
    interface Builder extends AndroidInjector.Factory<PasswordChangeRequiredFragment> {
    }

    @Module
    abstract class Bind {
        /**
         * Any dependency requesting androidx Fragment receives this PasswordChangeRequiredFragment
         * instance.
         */
        @Binds
        abstract androidx.fragment.app.Fragment target(PasswordChangeRequiredFragment target);
    }
}
