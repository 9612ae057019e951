/*
 * Creates PendingOrderListViewModel instances from a State plus an AccountManager and an
 * AbuseTracker. Both providers are read on every create call rather than in the constructor, so
 * each view model gets whatever its provider returns at creation time.
 */
package com.melvarel.agentapp.v3.component.order.list.content.pending;

import com.melvarel.agentapp.v3.common.service.AccountManager;
import com.melvarel.agentapp.v3.common.service.abusetracker.AbuseTracker;
import javax.inject.Provider;

public final class PendingOrderListViewModelFactory
        implements PendingOrderListViewModel.ViewModelFactory {

    /**
     * Despite its name, commonService is the provider that supplies the AccountManager.
     */
    private final Provider<AccountManager> commonService;
    private final Provider<AbuseTracker> abuseTracker;

    public PendingOrderListViewModelFactory(
            Provider<AccountManager> commonService,
            Provider<AbuseTracker> abuseTracker ) {
        this.commonService = commonService;
        this.abuseTracker = abuseTracker;
    }

    @Override
    public PendingOrderListViewModel create(State state) {
        return new PendingOrderListViewModel( state,
                commonService.get(),
                abuseTracker.get() );
    }

}
