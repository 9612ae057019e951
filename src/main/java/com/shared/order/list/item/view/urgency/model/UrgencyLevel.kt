/*
 * Holds only the three levels; no colour is stored on them.
 */
package com.shared.order.list.item.view.urgency.model

/**
 * How pressing an order tab's orders are; picks the tab's status colour.
 */
enum class UrgencyLevel {
    NORMAL, WARNING, URGENT
}
