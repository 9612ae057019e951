/*
 * Creates a GiveUpOrderViewModel for one order, taking a fresh OrderApi from the Provider each
 * time create runs.
 */
package com.melvarel.agentapp.v3.component.order.detail.giveuporder;

import javax.inject.Provider;

import com.melvarel.agentapp.v3.common.service.OrderApi;

public final class GiveUpOrderViewModelFactory implements GiveUpOrderViewModel.Factory {
	private final Provider<OrderApi> orderServiceProvider;

	public GiveUpOrderViewModelFactory(
			Provider<OrderApi> orderServiceProvider) {
		this.orderServiceProvider = orderServiceProvider;
	}

	/**
	 * State and orderId pass through unchanged; no validation happens here.
	 */
	@Override
	public GiveUpOrderViewModel create(State state, long orderId) {
		return new GiveUpOrderViewModel(state, orderId,
				orderServiceProvider.get());
	}
}
