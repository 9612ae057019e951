/*
 * Dagger Android subcomponent that injects a DeliveryGuideDialogFragment, using the shared
 * FragmentScreenModule together with a local module.
 */
package com.melvarel.agentapp.v3.component.order.detail.deliveryguide;

import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;

import dagger.android.AndroidInjector;

@Subcomponent(modules = {com.melvarel.agentapp.v3.base.FragmentScreenModule.class, DeliveryGuideComponent.Bind.class})
public interface DeliveryGuideComponent extends AndroidInjector<DeliveryGuideDialogFragment> {
	// Factory Dagger uses to create this subcomponent for a dialog instance.
	@Subcomponent.Factory
	interface DeliveryGuideComponentBuilder extends AndroidInjector.Factory<DeliveryGuideDialogFragment> {
	}

	@Module
	abstract class Bind {
		/**
		 * Any binding here that asks for a Fragment receives this dialog.
		 */
		@Binds
		abstract androidx.fragment.app.Fragment target(DeliveryGuideDialogFragment target);
	}
}
