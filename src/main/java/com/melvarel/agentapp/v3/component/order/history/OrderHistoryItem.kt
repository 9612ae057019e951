/*
 * Models each row kind of the order history list: an empty state, a tab header, a timeline entry
 * with its own date header and position flags, and a standalone date header.
 */
package com.melvarel.agentapp.v3.component.order.history

sealed class OrderHistoryItem {
    object Empty : OrderHistoryItem()
    data class Header(
        val tab: Tab
    ) : OrderHistoryItem()
    data class Entry(
        val history: HistoryEntry,
        val header: EntryHeader,
        val dividerVisible: Boolean,
        val first: Boolean = false,
        val last: Boolean = false,
        val prevActivated: Boolean = false
    ) : OrderHistoryItem()
    data class EntryHeader(
        val timestamp: String,
        val dividerVisible: Boolean
    ) : OrderHistoryItem()
}
