/*
 * Sort direction, ascending or descending.
 */
package net.fenvinex.android.network.lastmile.common.model

enum class SortDirectionDto {
    ASC,
    DESC
}
