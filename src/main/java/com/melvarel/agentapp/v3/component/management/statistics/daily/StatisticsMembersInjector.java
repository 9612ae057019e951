/*
 * Single static setter that puts a StatisticsViewModelFactory into StatisticsFragment's
 * viewModelFactory field, replacing any earlier value.
 */
package com.melvarel.agentapp.v3.component.management.statistics.daily;

// Field injection for StatisticsFragment
public final class StatisticsMembersInjector {

    public static void inject(StatisticsFragment fragment, StatisticsViewModel.StatisticsViewModelFactory viewModelFactory) {
        fragment.viewModelFactory = viewModelFactory;
    }
}
