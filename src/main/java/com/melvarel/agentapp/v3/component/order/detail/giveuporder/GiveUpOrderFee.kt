package com.melvarel.agentapp.v3.component.order.detail.giveuporder

import java.util.Date

data class GiveUpOrderFee(
    val fetchedAt: Date,
    val fetchedElapsedTime: Long,
    val freeCount: Int,
    val plans: List<GiveUpResult>
) {
    // Elapsed time at the given moment, counted on from the elapsed time known when the fee was fetched
    fun elapsedSince(standard: Date): Long {
        // Example: the fee was fetched at an elapsed time of 90000 ms, and standard is 30000 ms
        // after fetchedAt, giving 120000 ms.
        return fetchedElapsedTime + (standard.time - fetchedAt.time)
    }
}
