package com.melvarel.agentapp.v3.component.management.statistics.daily;

import com.melvarel.agentapp.v3.component.management.statistics.daily2.StatisticsDailyFragment;

import dagger.Subcomponent;
import dagger.android.AndroidInjector;

/**
 * Injector for StatisticsDailyFragment; the date dialog has its own component.
 */
@Subcomponent
public interface DailyViewComponent extends AndroidInjector<StatisticsDailyFragment> {

    @Subcomponent.Factory
    interface Builder extends AndroidInjector.Factory<StatisticsDailyFragment> { }
}
