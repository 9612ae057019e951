/*
 * Holds which statistics tab is selected, with DAILY as the default.
 */
package com.melvarel.agentapp.v3.component.management.statistics.daily

import com.airbnb.mvrx.MvRxState

data class State(val selectedTab: Tab = Tab.DAILY) : MvRxState
