/*
 * Static setters write a ProgressDialogManager and the view model's AssistedFactory into fields of
 * a NationalitySelectionFragment. The two writes are independent, so they can run in either order.
 */
package com.melvarel.agentapp.v3.component.myinfo.insurance.nation;

import net.fenvinex.android.lastmile.common.common.service.ProgressDialogManager;

public final class NationalitySelectionInjector {
    public static void injectProgressDialogManager(NationalitySelectionFragment fragment, ProgressDialogManager progressDialogManager) {
        fragment.progressDialogManager = progressDialogManager;
    }

    public static void injectViewModelFactory(NationalitySelectionFragment fragment, NationalitySelectionViewModel.AssistedFactory viewModelFactory) {
        fragment.viewModelFactoryNationalitySelection = viewModelFactory;
    }
}
