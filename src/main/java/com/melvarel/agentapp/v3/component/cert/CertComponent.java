package com.melvarel.agentapp.v3.component.cert;

import dagger.android.AndroidInjector;

/**
 * Declares no members and is typed to CertFragment, not CertActivity.
 */
public interface CertComponent extends AndroidInjector<CertFragment> {

    public interface Builder extends AndroidInjector.Factory<CertFragment> {
    }
}
