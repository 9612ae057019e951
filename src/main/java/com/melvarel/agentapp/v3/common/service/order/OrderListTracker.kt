/*
 * Remembers the last submitted order list and passes orders whose ids were absent from the
 * previous list to onItemAdded. Every new list replaces the cache, and a null list clears it.
 * Nothing is reported for the first list after a clear, or when hasQueryLocation differs from the
 * previous call; that list only becomes the new baseline.
 */
package com.melvarel.agentapp.v3.common.service.order

class OrderListTracker(private val onItemAdded: (List<SubmittedOrder>) -> Unit) {
    private var cache: Cache? = null

    fun submitOrders(submittedOrders: List<SubmittedOrder>?, hasQueryLocation: Boolean) {
        val previous = cache
        previous?.let {
            // The same list instance counts as unchanged, so the cache and callback are left
            // alone.
            if (it.list === submittedOrders) return
        }

        submittedOrders ?: run {
            cache = null
            return
        }

        cache = Cache(submittedOrders, submittedOrders.map { it.order.id }.toSet(), hasQueryLocation)

        previous?.let { old ->
            if (old.hasQueryLocation != hasQueryLocation) return

            val addedData = hashSetOf<Long>()
            submittedOrders.filterTo(mutableListOf()) { new ->
                (old.orderIds.contains(new.order.id)).not().also { addedData += new.order.id }
            }.takeIf { it.isNotEmpty() }?.let(onItemAdded)
        }
    }

    private data class Cache(
        val list: List<SubmittedOrder>,
        val orderIds: Set<Long>,
        val hasQueryLocation: Boolean
    )
}
