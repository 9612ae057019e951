/*
 * Enumerates the sections that can appear on the order detail screen.
 */
package com.melvarel.agentapp.v3.common.model

/**
 * The sections of the order detail screen; the stored list gives their order.
 */
enum class OrderDetailEntry {
    ORIGIN, DEST, PROGRESS, PRICE, STATUS, NOTE, HISTORY, EXTRA_NUMBER, ORDER_NUMBER
}
