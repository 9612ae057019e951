package com.melvarel.agentapp.v3.component.order.list.container.manual;

import dagger.Subcomponent;
import dagger.android.AndroidInjector;

/**
 * Builds the injector that fills a ManualMiviRioFragment's fields through the inherited
 * create method.
 */
@Subcomponent
public interface ManualMiviRioSubcomponent extends AndroidInjector<ManualMiviRioFragment> {

    @Subcomponent.Factory
    interface Factory extends AndroidInjector.Factory<ManualMiviRioFragment> {
    }
}
