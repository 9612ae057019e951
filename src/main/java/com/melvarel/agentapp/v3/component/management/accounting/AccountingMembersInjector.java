/*
 * Static setters that write dependencies straight into AccountingFragment's fields, one overload
 * per dependency type. Java picks the overload from the second argument's declared type, so the
 * calls can run in any order; each only assigns, so a repeat call replaces the earlier value.
 */
package com.melvarel.agentapp.v3.component.management.accounting;

import net.fenvinex.android.lastmile.common.common.service.DialogManager;
import net.fenvinex.android.lastmile.common.common.service.Toaster;

// Field injection for AccountingFragment
public final class AccountingMembersInjector {

    public static void inject(AccountingFragment fragment, AccountingViewModel.AccountingViewModelFactory viewModelFactory) {
        fragment.viewModelFactory = viewModelFactory;
    }

    public static void inject(AccountingFragment fragment, Toaster toaster) {
        fragment.toaster = toaster;
    }

    public static void inject(AccountingFragment fragment, DialogManager dialogManager) {
        fragment.dialogManager = dialogManager;
    }
}
