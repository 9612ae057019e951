/*
 * Dagger Android subcomponent that injects a GiveUpOrderDialog, combining FragmentScreenModule
 * with a local binding module.
 */
package com.melvarel.agentapp.v3.component.order.detail.giveuporder;

import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;

import dagger.android.AndroidInjector;

@Subcomponent(modules = {com.melvarel.agentapp.v3.base.FragmentScreenModule.class, GiveUpOrderComponent.Bind.class})
public interface GiveUpOrderComponent extends AndroidInjector<GiveUpOrderDialog> {
	// Dagger uses this factory to build the subcomponent for a dialog.
	@Subcomponent.Factory
	interface GiveUpOrderComponentBuilder extends AndroidInjector.Factory<GiveUpOrderDialog> {
	}

	@Module
	abstract class Bind {
		/**
		 * Requests for a Fragment in this subcomponent resolve to the dialog.
		 */
		@Binds
		abstract androidx.fragment.app.Fragment target(GiveUpOrderDialog target);
	}
}
