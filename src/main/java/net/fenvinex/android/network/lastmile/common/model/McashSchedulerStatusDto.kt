/*
 * Lifecycle of an mcash scheduler: running, stopped, or finished.
 */
package net.fenvinex.android.network.lastmile.common.model

enum class McashSchedulerStatusDto {
    IN_PROGRESS,
    STOPPED,
    COMPLETED
}
