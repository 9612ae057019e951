/*
 * Creates a DeliveryGuideViewModel for one order, passing state and order id through and taking an
 * OrderApi from the Provider on each call.
 */
package com.melvarel.agentapp.v3.component.order.detail.deliveryguide;

import javax.inject.Provider;

import com.melvarel.agentapp.v3.common.service.OrderApi;

public final class DeliveryGuideViewModelFactory implements DeliveryGuideViewModel.DeliveryGuideViewModelFactory {
	private final Provider<OrderApi> orderServiceProvider;

	public DeliveryGuideViewModelFactory(
			Provider<OrderApi> orderServiceProvider) {
		this.orderServiceProvider = orderServiceProvider;
	}

	/**
	 * orderId is forwarded as given, with no check here for zero or negative values.
	 */
	@Override
	public DeliveryGuideViewModel create(State state, long orderId) {
		return new DeliveryGuideViewModel(state, orderId,
				orderServiceProvider.get());
	}
}
