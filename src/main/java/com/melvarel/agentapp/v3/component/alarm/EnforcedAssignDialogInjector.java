/*
 * Static setters that inject seven services into an EnforcedAssignDialogActivity by writing its
 * fields directly: accounts, agent state, an Otto event bus, experiment config, preferences,
 * orders and user info. Each method touches one field and nothing else, so the fields must be
 * visible within this package. Calls may come in any order, and a later call replaces the earlier
 * value without a null check.
 */
package com.melvarel.agentapp.v3.component.alarm;

import com.melvarel.agentapp.v3.common.service.AccountManager;
import com.melvarel.agentapp.v3.common.service.AgentStateTracker;
import com.melvarel.agentapp.v3.common.service.AppPreferences;
import com.melvarel.agentapp.v3.common.service.ExperimentConfig;
import com.melvarel.agentapp.v3.common.service.UserInfo;
import com.melvarel.agentapp.v3.common.service.myorders.MyOrdersManager;

public final class EnforcedAssignDialogInjector {
    public static void setAccountManager(EnforcedAssignDialogActivity enforcedAssignDialogActivity, AccountManager accountManager) {
        enforcedAssignDialogActivity.accountManager = accountManager;
    }

    /**
     * The AgentStateTracker is stored in the field named actionDataStore.
     */
    public static void setActionDataStore(EnforcedAssignDialogActivity enforcedAssignDialogActivity, AgentStateTracker agentStateTracker) {
        enforcedAssignDialogActivity.actionDataStore = agentStateTracker;
    }

    /**
     * Only the bus reference is stored here; the activity is not registered on the bus by this
     * call.
     */
    public static void setBus(EnforcedAssignDialogActivity enforcedAssignDialogActivity, com.squareup.otto.Bus bus) {
        enforcedAssignDialogActivity.bus = bus;
    }

    public static void setExperimentConfig(EnforcedAssignDialogActivity enforcedAssignDialogActivity, ExperimentConfig experimentConfig) {
        enforcedAssignDialogActivity.experimentConfig = experimentConfig;
    }

    /**
     * The AppPreferences instance goes into the field named localConfig.
     */
    public static void setLocalConfig(EnforcedAssignDialogActivity enforcedAssignDialogActivity, AppPreferences appPreferences) {
        enforcedAssignDialogActivity.localConfig = appPreferences;
    }

    /**
     * MyOrdersManager is stored under the field name myOrderManager.
     */
    public static void setMyOrderManager(EnforcedAssignDialogActivity enforcedAssignDialogActivity, MyOrdersManager myOrdersManager) {
        enforcedAssignDialogActivity.myOrderManager = myOrdersManager;
    }

    public static void setUserInfo(EnforcedAssignDialogActivity enforcedAssignDialogActivity, UserInfo userInfo) {
        enforcedAssignDialogActivity.userInfo = userInfo;
    }
}
