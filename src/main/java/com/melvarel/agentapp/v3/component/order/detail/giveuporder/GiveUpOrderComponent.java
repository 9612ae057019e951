package com.melvarel.agentapp.v3.component.order.detail.giveuporder;

import dagger.android.AndroidInjector;

/**
 * Dagger Android injector for GiveUpOrderDialog, built through the nested factory.
 */
public interface GiveUpOrderComponent extends AndroidInjector<GiveUpOrderDialog> {
	interface GiveUpOrderComponentBuilder extends AndroidInjector.Factory<GiveUpOrderDialog> {
	}
}
