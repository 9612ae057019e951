package com.melvarel.agentapp.v3.component.changepassword;

import dagger.android.AndroidInjector;

/**
 * Declares no members; the nested Builder uses the same ChangePasswordActivity type argument.
 */
public interface ChangePasswordComponent extends AndroidInjector<ChangePasswordActivity> {

    public interface Builder extends AndroidInjector.Factory<ChangePasswordActivity> {
    }
}
