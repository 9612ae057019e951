/*
 * Maps an Int to true only when it is above zero, so 0 and negatives give false.
 */
package net.fenvinex.android.lastmile.common.base

import io.reactivex.functions.Function

object PositiveIntMapper : Function<Int, Boolean> {
    override fun apply(t: Int): Boolean = t > 0
}
