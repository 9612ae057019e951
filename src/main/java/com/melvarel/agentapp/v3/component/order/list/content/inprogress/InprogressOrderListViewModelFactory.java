/*
 * Builds an InprogressOrderListViewModel from the given State alone, with no other dependencies
 * passed in.
 */
package com.melvarel.agentapp.v3.component.order.list.content.inprogress;

public final class InprogressOrderListViewModelFactory
        implements InprogressOrderListViewModel.ViewModelFactory {

    @Override
    public InprogressOrderListViewModel create(State state) {
        return new InprogressOrderListViewModel( state );
    }

}
