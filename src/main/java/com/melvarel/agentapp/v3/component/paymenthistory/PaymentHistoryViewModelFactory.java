/*
 * Builds PaymentHistoryViewModel instances for a given State and agentId. On each create call it
 * pulls an OrderApi, a KisPaymentCoordinator and a KisPaymentManager from providers. The agentId
 * is passed through unchanged, and since nothing is cached, each view model gets whatever the
 * providers return at that moment.
 */
package com.melvarel.agentapp.v3.component.paymenthistory;

import com.melvarel.agentapp.v3.common.service.OrderApi;
import com.melvarel.agentapp.v3.common.service.kis.KisPaymentCoordinator;
import com.melvarel.agentapp.v3.common.service.kis.KisPaymentManager;
import javax.inject.Provider;

public final class PaymentHistoryViewModelFactory implements PaymentHistoryViewModel.Factory {

    private final Provider<OrderApi> quickService;
    private final Provider<KisPaymentCoordinator> kisService;
    private final Provider<KisPaymentManager> kisRepository;

    public PaymentHistoryViewModelFactory(
            Provider<OrderApi> quickService,
            Provider<KisPaymentCoordinator> kisService,
            Provider<KisPaymentManager> kisRepository ) {
        this.quickService = quickService;
        this.kisService = kisService;
        this.kisRepository = kisRepository;
    }

    @Override
    public PaymentHistoryViewModel create(State state, long agentId) {
        // The arguments follow the constructor's order: state and agentId come first, then the
        // OrderApi, the coordinator and the manager.
        return new PaymentHistoryViewModel( state,
                agentId,
                quickService.get(),
                kisService.get(),
                kisRepository.get() );
    }

}
