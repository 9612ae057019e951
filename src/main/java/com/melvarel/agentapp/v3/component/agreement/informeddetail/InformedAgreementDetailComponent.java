package com.melvarel.agentapp.v3.component.agreement.informeddetail;

import dagger.android.AndroidInjector;

/**
 * Declares no members; the nested Builder uses the same InformedAgreementDetailFragment type
 * argument.
 */
public interface InformedAgreementDetailComponent extends AndroidInjector<InformedAgreementDetailFragment> {

    public interface Builder extends AndroidInjector.Factory<InformedAgreementDetailFragment> {
    }
}
