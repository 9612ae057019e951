/*
 * Lists pickup delay steps in minutes, with 999 for NOT_AVAILABLE, and rounds any minute count up
 * to the nearest step.
 */
package com.melvarel.agentapp.v3.common.model

import kotlin.jvm.JvmStatic

enum class PickUpDelayTime(val value: Int) {
    OFF(0),
    AT_LEAST_10(10),
    AT_LEAST_15(15),
    AT_LEAST_20(20),
    AT_LEAST_25(25),
    AT_LEAST_30(30),
    AT_LEAST_35(35),
    AT_LEAST_40(40),
    AT_LEAST_50(50),
    AT_LEAST_60(60),
    AT_LEAST_70(70),
    AT_LEAST_80(80),
    AT_LEAST_90(90),
    NOT_AVAILABLE(999);


    companion object {
        @JvmStatic
        val sortedValues: List<PickUpDelayTime> by lazy {
            values().sortedBy { it.value }
        }

        @JvmStatic
        fun findApproximateValue(value: Int): PickUpDelayTime {
            return sortedValues.firstOrNull {
                value <= it.value
            } ?: NOT_AVAILABLE
        }
    }
}
