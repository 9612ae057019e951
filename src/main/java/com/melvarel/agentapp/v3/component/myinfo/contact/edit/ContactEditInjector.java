/*
 * Static setters write a Toaster and a MyInfoContactEditViewModel.Factory straight into fields of
 * a ContactEditActivity, so those fields must be visible within this package.
 */
package com.melvarel.agentapp.v3.component.myinfo.contact.edit;

import net.fenvinex.android.lastmile.common.common.service.Toaster;

public final class ContactEditInjector {
    public static void injectService(ContactEditActivity activity, Toaster toaster) {
        activity.toaster = toaster;
    }

    public static void injectViewModelFactory(ContactEditActivity activity, MyInfoContactEditViewModel.Factory viewModelFactory) {
        activity.viewModelFactory = viewModelFactory;
    }
}
