/*
 * Processing state of one mcash ledger entry, in McashEntryDto.status.
 */
package net.fenvinex.android.network.lastmile.common.model

enum class McashEntryStatusDto {
    PENDING,
    PROCESSING,
    PROCESSING_DELAYED,
    COMPLETED
}
