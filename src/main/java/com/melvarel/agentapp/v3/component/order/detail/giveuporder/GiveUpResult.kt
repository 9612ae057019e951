/*
 * Three outcomes of giving up an order: two free outcomes with a required end time and a zero fee,
 * and a charged one whose end time may be null.
 */
package com.melvarel.agentapp.v3.component.order.detail.giveuporder

sealed class GiveUpResult {
    abstract val endTime: Long?
    abstract val giveUpFee: Double

    data class UnlimitedGiveUp(override val endTime: Long) : GiveUpResult() {
        override val giveUpFee: Double = 0.0
    }

    data class SubtractFreeCount(override val endTime: Long) : GiveUpResult() {
        override val giveUpFee: Double = 0.0
    }

    data class Charge(
        val startTime: Long,
        override val endTime: Long?,
        override val giveUpFee: Double
    ) : GiveUpResult()
}
