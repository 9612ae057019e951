package com.melvarel.agentapp.v3.component.order.list.container.auto;

import dagger.Subcomponent;
import dagger.android.AndroidInjector;

/**
 * Builds the injector that fills an AutoMiviRioFragment's fields through the inherited
 * create method.
 */
@Subcomponent
public interface AutoMiviRioSubcomponent extends AndroidInjector<AutoMiviRioFragment> {

    @Subcomponent.Factory
    interface Factory extends AndroidInjector.Factory<AutoMiviRioFragment> {
    }
}
