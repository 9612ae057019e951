package com.melvarel.agentapp.v3.component.cert;

import dagger.android.AndroidInjector;

/**
 * Declares no members and is typed to CertActivity, not CertFragment.
 */
public interface CertViewComponent extends AndroidInjector<CertActivity> {

    public interface Builder extends AndroidInjector.Factory<CertActivity> {
    }
}
