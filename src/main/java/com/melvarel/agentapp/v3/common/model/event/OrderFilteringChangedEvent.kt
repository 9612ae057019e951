package com.melvarel.agentapp.v3.common.model.event

/**
 * Equality compares only enabled, so this hash stays consistent with equals.
 */
data class OrderFilteringChangedEvent(val enabled: Boolean) {
    // Hashes to 1 when enabled, 0 otherwise
    override fun hashCode(): Int = if (enabled) 1 else 0
}
