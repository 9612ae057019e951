/*
 * Declared from LOW to HIGH, so ordinal and compareTo rank the levels in ascending order.
 */
package net.fenvinex.android.network.lastmile.common.model

/** How many orders gather at an abundant-order place. Wire names are not known from the code. */
enum class PlaceLevelDto {
    LOW,
    MEDIUM,
    HIGH
}
