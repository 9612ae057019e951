package com.melvarel.agentapp.v3.component.order.detail.deliveryguide;

import dagger.android.AndroidInjector;

/**
 * Dagger Android injector for DeliveryGuideDialogFragment, built through the nested factory.
 */
public interface DeliveryGuideComponent extends AndroidInjector<DeliveryGuideDialogFragment> {
	interface DeliveryGuideComponentBuilder extends AndroidInjector.Factory<DeliveryGuideDialogFragment> {
	}
}
