package com.melvarel.agentapp.v3.component.management.statistics.daily;

import com.melvarel.agentapp.v3.component.management.statistics.daily2.DateSelectorDialogFragment;

import dagger.Subcomponent;
import dagger.android.AndroidInjector;

/**
 * Injects DateSelectorDialogFragment; StatisticsDailyFragment uses DailyViewComponent instead.
 */
@Subcomponent
public interface DailyComponent extends AndroidInjector<DateSelectorDialogFragment> {

    @Subcomponent.Factory
    interface Builder extends AndroidInjector.Factory<DateSelectorDialogFragment> { }
}
