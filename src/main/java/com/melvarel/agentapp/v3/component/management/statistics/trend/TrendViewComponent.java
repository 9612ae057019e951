package com.melvarel.agentapp.v3.component.management.statistics.trend;

import dagger.Subcomponent;
import dagger.android.AndroidInjector;

/**
 * Injector for StatisticsTrendFragment; the period dialog uses TrendComponent.
 */
@Subcomponent
public interface TrendViewComponent extends AndroidInjector<StatisticsTrendFragment> {

    @Subcomponent.Factory
    interface Builder extends AndroidInjector.Factory<StatisticsTrendFragment> { }
}
