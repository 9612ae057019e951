package com.melvarel.agentapp.v3.component.paymenthistory;

import dagger.android.AndroidInjector;

/**
 * Dagger AndroidInjector for PaymentHistoryFragment; Builder is its factory.
 */
public interface PaymentHistorySubcomponent extends AndroidInjector<PaymentHistoryFragment> {

    interface Builder extends AndroidInjector.Factory<PaymentHistoryFragment> {
    }
}
