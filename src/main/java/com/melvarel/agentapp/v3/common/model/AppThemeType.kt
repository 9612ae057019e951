/*
 * Maps each screen or dialog kind to four style resource ids, and picks one by theme brightness
 * and by the ExperimentConfig.AbuseMode value imported here as AppThemeSet. Callers pass both
 * choices to getResourceId, which reads only the constructor fields, so adding a style variant
 * means adding a constructor argument to every constant.
 */
package com.melvarel.agentapp.v3.common.model

import com.melvarel.agentapp.R
import com.melvarel.agentapp.v3.common.service.ExperimentConfig.AbuseMode as AppThemeSet

/**
 * Argument order matters: light, dark, light improved, dark improved; swapping two style ids still
 * compiles but shows the wrong theme.
 */
enum class AppThemeType(
    private val light: Int,
    private val dark: Int,
    private val lightImproved: Int,
    private val darkImproved: Int
) {
    ACTIVITY_NORMAL(
        R.style.Theme_Agent_Light,
        R.style.Theme_Agent_Dark,
        R.style.Theme_Agent_Light_Improved,
        R.style.Theme_Agent_Dark_Improved
    ),
    ACTIVITY_TRANSLUCENT_STATUS(
        R.style.Theme_Agent_Light_TranslucentStatus,
        R.style.Theme_Agent_Dark_TranslucentStatus,
        R.style.Theme_Agent_Light_Improved_TranslucentStatus,
        R.style.Theme_Agent_Dark_Improved_TranslucentStatus
    ),
    ACTIVITY_FULLSCREEN(
        R.style.Theme_Agent_Light_Fullscreen,
        R.style.Theme_Agent_Dark_Fullscreen,
        R.style.Theme_Agent_Light_Improved_Fullscreen,
        R.style.Theme_Agent_Dark_Improved_Fullscreen
    ),
    ACTIVITY_DIALOG(
        R.style.Theme_Agent_Light_DialogActivity,
        R.style.Theme_Agent_Dark_DialogActivity,
        R.style.Theme_Agent_Light_Improved_DialogActivity,
        R.style.Theme_Agent_Dark_Improved_DialogActivity
    ),
    DIALOG_NORMAL(
        R.style.Theme_Agent_Light_Dialog,
        R.style.Theme_Agent_Dark_Dialog,
        R.style.Theme_Agent_Light_Improved_Dialog,
        R.style.Theme_Agent_Dark_Improved_Dialog
    ),
    DIALOG_ALERT(
        R.style.Theme_Agent_Light_AlertDialog,
        R.style.Theme_Agent_Dark_AlertDialog,
        R.style.Theme_Agent_Light_Improved_AlertDialog,
        R.style.Theme_Agent_Dark_Improved_AlertDialog
    ),
    DIALOG_FULLSCREEN(
        R.style.Theme_Agent_Light_FullscreenDialog,
        R.style.Theme_Agent_Dark_FullscreenDialog,
        R.style.Theme_Agent_Light_Improved_FullscreenDialog,
        R.style.Theme_Agent_Dark_Improved_FullscreenDialog
    );

    /**
     * The nested when expressions cover every AppTheme and AppThemeSet value, so a new constant in
     * either enum fails compilation here. For example, ACTIVITY_DIALOG with RIDER_DARK and
     * IMPROVED returns Theme_Agent_Dark_Improved_DialogActivity.
     */
    fun getResourceId(appTheme: AppTheme, appThemeSet: AppThemeSet): Int = when (appTheme) {
        AppTheme.RIDER_LIGHT -> when (appThemeSet) {
            AppThemeSet.ORIGINAL -> light
            AppThemeSet.IMPROVED -> lightImproved
        }
        AppTheme.RIDER_DARK -> when (appThemeSet) {
            AppThemeSet.ORIGINAL -> dark
            AppThemeSet.IMPROVED -> darkImproved
        }
    }
}
