package com.melvarel.agentapp.v3.component.agreement.login;

/**
 * Declares no members; the nested Builder uses the same AgreementLoginFragment type argument.
 */
public interface LoginAgreementComponent extends h.b.b<AgreementLoginFragment> {

    public interface Builder extends h.b.b.a<AgreementLoginFragment> {
    }
}
