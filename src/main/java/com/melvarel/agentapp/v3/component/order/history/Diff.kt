/*
 * A history item holding optional before and after strings.
 */
package com.melvarel.agentapp.v3.component.order.history

data class Diff(val before: String?, val after: String?) : HistoryItem()
