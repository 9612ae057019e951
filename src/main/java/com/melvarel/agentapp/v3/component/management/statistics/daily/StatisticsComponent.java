/*
 * Dagger subcomponent that field-injects a StatisticsFragment using FragmentScreenModule and the
 * nested Bind module, with Builder as its dagger-android factory.
 */
package com.melvarel.agentapp.v3.component.management.statistics.daily;

import dagger.Binds;
import dagger.Module;

import dagger.Subcomponent;
import dagger.android.AndroidInjector;

@Subcomponent(modules = {com.melvarel.agentapp.v3.base.FragmentScreenModule.class, StatisticsComponent.Bind.class})
public interface StatisticsComponent extends AndroidInjector<StatisticsFragment> {
    @Subcomponent.Factory
    interface Builder extends AndroidInjector.Factory<StatisticsFragment> {
    }

    @Module
    abstract class Bind {
        /**
         * Makes the injected StatisticsFragment available as an androidx Fragment in this
         * subcomponent.
         */
        @Binds
        abstract androidx.fragment.app.Fragment target(StatisticsFragment target);
    }
}
