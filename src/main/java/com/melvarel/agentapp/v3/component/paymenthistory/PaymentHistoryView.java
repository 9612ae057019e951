/*
 * Declares the loading, refresh and empty-state callbacks for the payment history screen.
 */
package com.melvarel.agentapp.v3.component.paymenthistory;

public interface PaymentHistoryView {

    void showLoading();

    void hideLoading();

    void setRefreshing( boolean refreshing );

    void showEmptyState();

}
