/*
 * Dagger subcomponent that field-injects a StatisticsTrendFragment using FragmentScreenModule and
 * the nested Bind module, with Builder as its dagger-android factory.
 */
package com.melvarel.agentapp.v3.component.management.statistics.trend;

import dagger.Binds;
import dagger.Module;

import dagger.Subcomponent;
import dagger.android.AndroidInjector;

@Subcomponent(modules = {com.melvarel.agentapp.v3.base.FragmentScreenModule.class, TrendViewComponent.Bind.class})
public interface TrendViewComponent extends AndroidInjector<StatisticsTrendFragment> {
    @Subcomponent.Factory
    interface Builder extends AndroidInjector.Factory<StatisticsTrendFragment> {
    }

    @Module
    abstract class Bind {
        /**
         * Within this subcomponent, an androidx Fragment request resolves to the
         * StatisticsTrendFragment being injected.
         */
        @Binds
        abstract androidx.fragment.app.Fragment target(StatisticsTrendFragment target);
    }
}
