/*
 * Names the two statistics tabs that State selects between.
 */
package com.melvarel.agentapp.v3.component.management.statistics.daily

enum class Tab {
    DAILY, TREND
}
