/*
 * Builds a fresh CompletedOrderListViewModel from each State passed in, and keeps nothing between
 * calls.
 */
package com.melvarel.agentapp.v3.component.order.list.content.completed;

public final class CompletedOrderListViewModelFactory implements CompletedOrderListViewModel.Factory {

    @Override
    public CompletedOrderListViewModel create(State state) {
        return new CompletedOrderListViewModel(state);
    }
}
