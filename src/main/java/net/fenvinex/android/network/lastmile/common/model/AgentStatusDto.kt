/*
 * Whether the agent is on duty, off duty or rejecting orders.
 */
package net.fenvinex.android.network.lastmile.common.model

/**
 * Sent and read by constant name; the stored Account keeps the name as well.
 */
enum class AgentStatusDto {
    ON_DUTY,
    OFF_DUTY,
    REJECTING_ORDERS
}
