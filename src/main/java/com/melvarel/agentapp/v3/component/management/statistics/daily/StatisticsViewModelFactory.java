/*
 * Creates StatisticsDailyViewModel instances from a daily2 State and an ActivityApi. Although it
 * sits in the daily package, it implements the ViewModelFactory interface nested in the daily2
 * view model.
 */
package com.melvarel.agentapp.v3.component.management.statistics.daily;

import androidx.annotation.NonNull;

import com.melvarel.agentapp.v3.common.service.ActivityApi;
import com.melvarel.agentapp.v3.component.management.statistics.daily2.State;
import com.melvarel.agentapp.v3.component.management.statistics.daily2.StatisticsDailyViewModel;

import javax.inject.Provider;

public final class StatisticsViewModelFactory implements StatisticsDailyViewModel.ViewModelFactory {

    /**
     * The Provider is resolved inside create, so each new view model gets whatever ActivityApi the
     * provider returns at that moment.
     */
    private final Provider<ActivityApi> service;

    public StatisticsViewModelFactory(Provider<ActivityApi> service) {
        this.service = service;
    }

    @NonNull
    @Override
    public StatisticsDailyViewModel create(@NonNull State state) {
        return new StatisticsDailyViewModel(state, service.get());
    }
}
