package com.melvarel.agentapp.v3.component.resetpassword;

import dagger.android.AndroidInjector;

/**
 * Declares nothing itself; AndroidInjector bound to ResetPasswordFragment supplies every member.
 */
public interface ResetPasswordComponent extends AndroidInjector<ResetPasswordFragment> {
    interface Builder extends AndroidInjector.Factory<ResetPasswordFragment> {
    }
}
