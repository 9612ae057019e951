/*
 * Pairs a deviation value with a touch list that is thinned as soon as the object is built.
 */
package com.melvarel.agentapp.v3.common.service.abusetracker.model

import kotlin.math.roundToInt

data class AbuseTouchSet(
    val deviation: Double,
    var touches: List<Touch>,
    val maxTouchCount: Int = 10
) {
    init {
        // Down-sample to maxTouchCount evenly spaced touches
        if (touches.size > maxTouchCount) {
            // Example: 19 touches with max 10 gives step 18/9 = 2.0, so indices 0, 2, …, 18 are
            // kept, including the first and last.
            val step = (touches.size - 1).toDouble() / (maxTouchCount - 1).toDouble()
            val indices = (0 until maxTouchCount).map { (step * it).roundToInt() }
            touches = touches.filterIndexed { index, _ -> indices.contains(index) }
        }
    }
}
