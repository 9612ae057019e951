/*
 * Static setters for StatisticsTrendFragment, one overload for each of its four dependencies. The
 * overload is resolved by the argument's declared type, each call only assigns a field, and the
 * order of calls does not matter.
 */
package com.melvarel.agentapp.v3.component.management.statistics.trend;

import com.melvarel.agentapp.v3.base.ErrorHandler;

import net.fenvinex.android.lastmile.common.common.service.DialogManager;
import net.fenvinex.android.lastmile.common.common.service.ProgressDialogManager;

// Field injection for StatisticsTrendFragment
public final class TrendMembersInjector {

    public static void inject(StatisticsTrendFragment fragment, DialogManager dialogManager) {
        fragment.dialogManager = dialogManager;
    }

    public static void inject(StatisticsTrendFragment fragment, ErrorHandler errorHandler) {
        // The ErrorHandler is stored as fallbackErrorHandler, the field the fragment holds it in.
        fragment.fallbackErrorHandler = errorHandler;
    }

    public static void inject(StatisticsTrendFragment fragment, ProgressDialogManager progressDialogManager) {
        fragment.progressDialogManager = progressDialogManager;
    }

    public static void inject(StatisticsTrendFragment fragment, StatisticsTrendViewModel.StatisticsTrendViewModelFactory viewModelFactory) {
        fragment.viewModelFactory = viewModelFactory;
    }
}
