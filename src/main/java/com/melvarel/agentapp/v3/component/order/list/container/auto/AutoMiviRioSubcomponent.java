/*
 * Dagger subcomponent that injects one AutoMiviRioFragment. It draws bindings from
 * FragmentScreenModule, the nested Bind module and CurrentTimeSubjectProvider.
 */
package com.melvarel.agentapp.v3.component.order.list.container.auto;

import dagger.Binds;
import dagger.Module;

import dagger.Subcomponent;
import dagger.android.AndroidInjector;

/**
 * Builds the injector that fills an AutoMiviRioFragment's fields through the inherited
 * create method.
 */
@Subcomponent(modules = {com.melvarel.agentapp.v3.base.FragmentScreenModule.class, AutoMiviRioSubcomponent.Bind.class, com.melvarel.agentapp.v3.component.order.list.container.common.CurrentTimeSubjectProvider.class})
public interface AutoMiviRioSubcomponent extends AndroidInjector<AutoMiviRioFragment> {
    // Dagger calls this factory with the fragment instance to build the subcomponent.
    @Subcomponent.Factory
    interface Factory extends AndroidInjector.Factory<AutoMiviRioFragment> {
    }

    @Module
    abstract class Bind {
        /**
         * Anything in this subcomponent that asks for an androidx Fragment gets the
         * AutoMiviRioFragment being injected.
         */
        @Binds
        abstract androidx.fragment.app.Fragment target(AutoMiviRioFragment target);
    }
}
