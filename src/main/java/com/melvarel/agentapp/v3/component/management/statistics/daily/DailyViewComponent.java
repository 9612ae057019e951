/*
 * Dagger subcomponent that field-injects a StatisticsDailyFragment using FragmentScreenModule and
 * the nested Bind module; its Builder is the dagger-android factory that makes one injector per
 * fragment instance.
 */
package com.melvarel.agentapp.v3.component.management.statistics.daily;

import dagger.Binds;
import dagger.Module;

import com.melvarel.agentapp.v3.component.management.statistics.daily2.StatisticsDailyFragment;

import dagger.Subcomponent;
import dagger.android.AndroidInjector;

@Subcomponent(modules = {com.melvarel.agentapp.v3.base.FragmentScreenModule.class, DailyViewComponent.Bind.class})
public interface DailyViewComponent extends AndroidInjector<StatisticsDailyFragment> {
    @Subcomponent.Factory
    interface Builder extends AndroidInjector.Factory<StatisticsDailyFragment> {
    }

    @Module
    abstract class Bind {
        /**
         * Within this subcomponent, a request for an androidx Fragment resolves to the
         * StatisticsDailyFragment being injected.
         */
        @Binds
        abstract androidx.fragment.app.Fragment target(StatisticsDailyFragment target);
    }
}
