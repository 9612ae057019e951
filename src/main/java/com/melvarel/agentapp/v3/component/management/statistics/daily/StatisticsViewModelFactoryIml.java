/*
 * Creates a StatisticsViewModel from its State alone; this factory holds no fields or services.
 */
package com.melvarel.agentapp.v3.component.management.statistics.daily;

public final class StatisticsViewModelFactoryIml implements StatisticsViewModel.StatisticsViewModelFactory {

    @Override
    public StatisticsViewModel createViewModel(State state) {
        return new StatisticsViewModel(state);
    }
}
