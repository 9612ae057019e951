/*
 * Read from OrderDto.enforcedAssignmentStatus, which is nullable and sits beside
 * isEnforcedAssignmentBySystem.
 */
package net.fenvinex.android.network.lastmile.common.model

/**
 * An order the system assigned stays NOT_CONFIRM until the agent confirms it.
 */
enum class EnforcedAssignmentStatusDto {
    NOT_CONFIRM,
    CONFIRMED
}
