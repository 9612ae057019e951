/*
 * Names the light and dark themes that AppThemeType resolves to styles.
 */
package com.melvarel.agentapp.v3.common.model

enum class AppTheme {
    RIDER_LIGHT,
    RIDER_DARK
}
