package com.melvarel.agentapp.v3.component.changepassword;

import dagger.android.AndroidInjector;

/**
 * Declares no members; the nested Builder uses the same PasswordChangeRequiredActivity type
 * argument.
 */
public interface PasswordChangeRequiredComponent extends AndroidInjector<PasswordChangeRequiredActivity> {

    public interface Builder extends AndroidInjector.Factory<PasswordChangeRequiredActivity> {
    }
}
