/*
 * A HistoryItem variant carrying one text value, with data-class equality and copying.
 */
package com.melvarel.agentapp.v3.component.order.history

data class Single(
    val text: String
) :
    HistoryItem()
