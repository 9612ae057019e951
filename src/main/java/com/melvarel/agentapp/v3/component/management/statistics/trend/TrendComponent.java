package com.melvarel.agentapp.v3.component.management.statistics.trend;

import dagger.Subcomponent;
import dagger.android.AndroidInjector;

/**
 * Injects PeriodSelectorDialog; StatisticsTrendFragment uses TrendViewComponent instead.
 */
@Subcomponent
public interface TrendComponent extends AndroidInjector<PeriodSelectorDialog> {

    @Subcomponent.Factory
    interface Builder extends AndroidInjector.Factory<PeriodSelectorDialog> { }
}
