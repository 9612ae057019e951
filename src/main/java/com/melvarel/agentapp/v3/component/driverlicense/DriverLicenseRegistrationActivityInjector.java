/*
 * Static helpers that write the three dependencies of DriverLicenseRegistrationActivity straight
 * into its package-visible fields. Each method does one assignment and reads no other field, so
 * they can run in any order.
 */
package com.melvarel.agentapp.v3.component.driverlicense;

import com.melvarel.agentapp.v3.common.service.AccountManager;
import com.melvarel.agentapp.v3.common.service.AppPreferences;
import com.melvarel.agentapp.v3.common.service.ExperimentConfig;

public final class DriverLicenseRegistrationActivityInjector {
    /**
     * Stores the AccountManager in appService with no null check, so a null argument is stored as
     * given.
     */
    public static void injectAgentService(DriverLicenseRegistrationActivity driverLicenseRegistrationActivity, AccountManager accountManager) {
        driverLicenseRegistrationActivity.appService = accountManager;
    }

    public static void injectLicenseService(DriverLicenseRegistrationActivity driverLicenseRegistrationActivity, ExperimentConfig experimentConfig) {
        driverLicenseRegistrationActivity.experimentConfig = experimentConfig;
    }

    /**
     * Stores the AppPreferences in localConfig.
     */
    public static void injectImageService(DriverLicenseRegistrationActivity driverLicenseRegistrationActivity, AppPreferences appPreferences) {
        driverLicenseRegistrationActivity.localConfig = appPreferences;
    }
}
