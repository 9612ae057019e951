package com.melvarel.agentapp.v3.component.management.statistics.daily;

import dagger.Subcomponent;
import dagger.android.AndroidInjector;

@Subcomponent()
public interface StatisticsComponent extends AndroidInjector<StatisticsFragment> {
    /**
     * Dagger builds the StatisticsFragment injector through this factory.
     */
    @Subcomponent.Factory
    interface Builder extends AndroidInjector.Factory<StatisticsFragment> { }
}
