package com.melvarel.agentapp.v3.component.agreement.login;

import dagger.android.AndroidInjector;

/**
 * Declares no members; the nested Builder uses the same AgreementLoginFragment type argument.
 */
public interface LoginAgreementComponent extends AndroidInjector<AgreementLoginFragment> {

    public interface Builder extends AndroidInjector.Factory<AgreementLoginFragment> {
    }
}
