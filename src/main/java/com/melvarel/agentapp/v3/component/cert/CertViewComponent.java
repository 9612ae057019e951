package com.melvarel.agentapp.v3.component.cert;

/**
 * Declares no members and is typed to CertActivity, not CertFragment.
 */
public interface CertViewComponent extends h.b.b<CertActivity> {

    public interface Builder extends h.b.b.a<CertActivity> {
    }
}
