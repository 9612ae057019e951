/*
 * Converts 14dp to whole pixels with the pick-up view's display metrics. For example, density 2.0
 * gives 28px.
 */
package com.melvarel.agentapp.v3.common.widget

import android.util.TypedValue
import kotlin.math.roundToInt

internal class PickUpSlopeWidth(private val view: OrderPickUpView) : () -> Int {
    override fun invoke(): Int {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 14.0f, view.resources.displayMetrics).roundToInt()
    }
}
