package com.melvarel.agentapp.v3.component.resetpassword;

/**
 * Declares nothing itself; h.b.b bound to ResetPasswordFragment supplies every member.
 */
public interface ResetPasswordComponent extends h.b.b<ResetPasswordFragment> {
    interface Builder extends h.b.b.a<ResetPasswordFragment> {
    }
}
