/*
 * Static helpers that write DriverLicenseGuideFragment's account manager, dialog manager and user
 * info into its package-visible fields, one plain assignment each, in any order.
 */
package com.melvarel.agentapp.v3.component.driverlicense.detail;

import com.melvarel.agentapp.v3.common.service.AccountManager;
import com.melvarel.agentapp.v3.common.service.UserInfo;

import net.fenvinex.android.lastmile.common.common.service.DialogManager;

public final class DriverLicenseDetailActivityInjector {
    public static void injectAgentService(DriverLicenseGuideFragment driverLicenseGuideFragment, AccountManager accountManager) {
        driverLicenseGuideFragment.accountManager = accountManager;
    }

    public static void injectDialogManager(DriverLicenseGuideFragment driverLicenseGuideFragment, DialogManager dialogManager) {
        driverLicenseGuideFragment.dialogManager = dialogManager;
    }

    /**
     * Writes the UserInfo into userInfo without validation, so null is stored as given.
     */
    public static void injectSessionService(DriverLicenseGuideFragment driverLicenseGuideFragment, UserInfo userInfo) {
        driverLicenseGuideFragment.userInfo = userInfo;
    }
}
