package com.melvarel.agentapp.v3.component.changepassword;

/**
 * Declares no members; the nested Builder uses the same ChangePasswordActivity type argument.
 */
public interface ChangePasswordComponent extends h.b.b<ChangePasswordActivity> {

    public interface Builder extends h.b.b.a<ChangePasswordActivity> {
    }
}
