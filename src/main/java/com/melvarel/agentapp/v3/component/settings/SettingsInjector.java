/*
 * Two static setters that store an AppPreferences in a NotificationSettingsFragment's localConfig
 * field and an AccountManager in its alarmService field.
 */
package com.melvarel.agentapp.v3.component.settings;

import com.melvarel.agentapp.v3.common.service.AccountManager;
import com.melvarel.agentapp.v3.common.service.AppPreferences;

public final class SettingsInjector {

    public static void injectPreferenceService(NotificationSettingsFragment s, AppPreferences preferences) {
        s.localConfig = preferences;
    }

    public static void injectAppService(NotificationSettingsFragment s, AccountManager accountManager) {
        s.alarmService = accountManager;
    }
}
