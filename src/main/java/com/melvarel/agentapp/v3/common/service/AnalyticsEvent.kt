package com.melvarel.agentapp.v3.common.service

import com.melvarel.agentapp.v3.common.utils.Analytics
import com.melvarel.agentapp.v3.component.order.list.content.pending.PendingOrderListTab
import kotlinx.parcelize.Parcelize

/** Order list events; same category as NewOrderEvent. */
sealed class AnalyticsEvent(label: String, action: String? = null, value: String? = null) :
    Analytics.Event("신규오더목록", label, action, value) {

    /** The tab the agent picked on the new-order list; the value is the tab's name. */
    @Parcelize
    class PendingOrderTabSelected(val tab: PendingOrderListTab) : AnalyticsEvent("탭", "선택", tab.name)
}
