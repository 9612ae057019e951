/*
 * Enumerates the three ways an agent can claim an order.
 */
package com.melvarel.agentapp.v3.common.model

/**
 * How an order is claimed on its detail screen. Persisted by name in the preferences.
 */
enum class OrderClaimMethod {
    THREE_TOUCH, TWO_TOUCH, BUTTON_OVERLAY
}
