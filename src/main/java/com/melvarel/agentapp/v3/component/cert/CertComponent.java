package com.melvarel.agentapp.v3.component.cert;

/**
 * Declares no members and is typed to CertFragment, not CertActivity.
 */
public interface CertComponent extends h.b.b<CertFragment> {

    public interface Builder extends h.b.b.a<CertFragment> {
    }
}
