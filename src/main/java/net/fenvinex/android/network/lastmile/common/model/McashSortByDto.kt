/*
 * Time order for mcash listings: newest first or oldest first.
 */
package net.fenvinex.android.network.lastmile.common.model

enum class McashSortByDto {
    NEWEST_FIRST,
    OLDEST_FIRST
}
