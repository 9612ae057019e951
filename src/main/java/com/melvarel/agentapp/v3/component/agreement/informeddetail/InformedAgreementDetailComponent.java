package com.melvarel.agentapp.v3.component.agreement.informeddetail;

/**
 * Declares no members; the nested Builder uses the same InformedAgreementDetailFragment type
 * argument.
 */
public interface InformedAgreementDetailComponent extends h.b.b<InformedAgreementDetailFragment> {

    public interface Builder extends h.b.b.a<InformedAgreementDetailFragment> {
    }
}
