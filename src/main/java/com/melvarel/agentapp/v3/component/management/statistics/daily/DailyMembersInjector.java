/*
 * Static setters for StatisticsDailyFragment, one overload for each of its four injected
 * dependencies: dialog manager, error handler, progress dialog manager and view-model factory.
 * Java chooses the overload from the argument's declared type, so each dependency is passed in its
 * own call and the calls may come in any order. Every setter only assigns, so calling one again
 * replaces the earlier value.
 */
package com.melvarel.agentapp.v3.component.management.statistics.daily;

import com.melvarel.agentapp.v3.base.ErrorHandler;
import com.melvarel.agentapp.v3.component.management.statistics.daily2.StatisticsDailyFragment;
import com.melvarel.agentapp.v3.component.management.statistics.daily2.StatisticsDailyViewModel;

import net.fenvinex.android.lastmile.common.common.service.DialogManager;
import net.fenvinex.android.lastmile.common.common.service.ProgressDialogManager;

// Field injection for StatisticsDailyFragment
public final class DailyMembersInjector {

    public static void inject(StatisticsDailyFragment fragment, DialogManager dialogManager) {
        fragment.dialogManager = dialogManager;
    }

    public static void inject(StatisticsDailyFragment fragment, ErrorHandler errorHandler) {
        // The ErrorHandler lands in the field named fallbackErrorHandler, which is where the
        // fragment reads it.
        fragment.fallbackErrorHandler = errorHandler;
    }

    public static void inject(StatisticsDailyFragment fragment, ProgressDialogManager progressDialogManager) {
        fragment.progressDialogManager = progressDialogManager;
    }

    public static void inject(StatisticsDailyFragment fragment, StatisticsDailyViewModel.ViewModelFactory viewModelFactory) {
        fragment.viewModelFactory = viewModelFactory;
    }
}
