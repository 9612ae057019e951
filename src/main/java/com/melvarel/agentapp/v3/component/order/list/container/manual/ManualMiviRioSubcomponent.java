/*
 * Dagger subcomponent that injects one ManualMiviRioFragment. It uses the same
 * FragmentScreenModule and CurrentTimeSubjectProvider as the auto screen, plus its own Bind
 * module.
 */
package com.melvarel.agentapp.v3.component.order.list.container.manual;

import dagger.Binds;
import dagger.Module;

import dagger.Subcomponent;
import dagger.android.AndroidInjector;

/**
 * Builds the injector that fills a ManualMiviRioFragment's fields through the inherited
 * create method.
 */
@Subcomponent(modules = {com.melvarel.agentapp.v3.base.FragmentScreenModule.class, ManualMiviRioSubcomponent.Bind.class, com.melvarel.agentapp.v3.component.order.list.container.common.CurrentTimeSubjectProvider.class})
public interface ManualMiviRioSubcomponent extends AndroidInjector<ManualMiviRioFragment> {
    // Dagger calls this factory with the fragment instance to build the subcomponent.
    @Subcomponent.Factory
    interface Factory extends AndroidInjector.Factory<ManualMiviRioFragment> {
    }

    @Module
    abstract class Bind {
        /**
         * Anything in this subcomponent that asks for an androidx Fragment gets the
         * ManualMiviRioFragment being injected.
         */
        @Binds
        abstract androidx.fragment.app.Fragment target(ManualMiviRioFragment target);
    }
}
