package com.melvarel.agentapp.v3.component.changepassword;

/**
 * Declares no members; the nested Builder uses the same PasswordChangeRequiredActivity type
 * argument.
 */
public interface PasswordChangeRequiredComponent extends h.b.b<PasswordChangeRequiredActivity> {

    public interface Builder extends h.b.b.a<PasswordChangeRequiredActivity> {
    }
}
