/*
 * Ranks how pressing an order's timing is on four levels and builds factories that turn a
 * reference time into an urgency. Factory.create picks a target time from the order's status.
 * Orders with no target, or with a delivery already processed, get a fixed result. Open orders are
 * evaluated later, through createUrgency, against whatever time the caller passes. merge folds
 * several factories into one that keeps the strongest fixed urgency and the earliest target.
 */
package com.melvarel.agentapp.v3.common.model

import com.courier.order.domain.status.ext.isDeliverProcessed
import java.util.Date
import net.fenvinex.android.network.lastmile.common.model.OrderDto
import net.fenvinex.android.network.lastmile.common.model.OrderStatusDto

sealed class OrderUrgency {
    /**
     * Orders the subclasses from None (0) to Urgent (3); only isUrgentThan reads it.
     */
    protected abstract val level: Int
    abstract val remainMinutes: Int?

    fun isUrgentThan(other: OrderUrgency): Boolean {
        // A higher level wins. At equal levels, fewer remaining minutes wins, and null counts as
        // 0. So Warn(1) beats Warn(3), and Normal() beats Normal(5).
        return other.level < this.level || (
                other.level == this.level && (remainMinutes ?: 0) < (other.remainMinutes ?: 0)
                )
    }

    object None : OrderUrgency() {
        override val level: Int
            get() = 0
        override val remainMinutes: Int?
            get() = null
    }

    data class Normal(override val remainMinutes: Int? = null) : OrderUrgency() {
        override val level: Int
            get() = 1
    }

    data class Warn(override val remainMinutes: Int) : OrderUrgency() {
        override val level: Int
            get() = 2
    }

    data class Urgent(override val remainMinutes: Int) : OrderUrgency() {
        override val level: Int
            get() = 3
    }

    sealed interface Factory {
        fun create(standard: Date): OrderUrgency

        companion object {
            fun create(order: OrderDto): Factory {
                // Cancelled orders get None, whatever times they carry.
                if (order.status == OrderStatusDto.CANCELED) {
                    return StaticFactory(OrderUrgency.None)
                }

                return when (order.status) {
                    OrderStatusDto.PICKED_UP,
                    OrderStatusDto.DELIVERED,
                    OrderStatusDto.RETURN,
                    OrderStatusDto.RETURNED,
                    -> order.expectedAt

                    // A later pickup adjustment overrides the initial requested pickup time.
                    OrderStatusDto.SUBMITTED,
                    OrderStatusDto.ASSIGNED,
                    -> order.lastPickUpAdjustment?.requestedPickupAt ?: order.initialRequestedPickUpAt

                    else -> null
                }?.let { targetedAt ->
                    if (order.isDeliverProcessed()) {
                        // A processed delivery freezes the urgency it had at delivery time:
                        // delivering 2 minutes before the target gives Warn(2). Without a delivery
                        // time, the order falls back to Normal().
                        order.deliveredAt?.let { deliveredAt ->
                            StaticFactory(createUrgency(standard = deliveredAt, targetedAt = targetedAt))
                        } ?: StaticFactory(OrderUrgency.Normal())
                    } else {
                        // Open orders are judged only when create is called, so the result changes
                        // as the standard time moves.
                        DynamicFactory(targetedAt = targetedAt)
                    }
                } ?: StaticFactory(OrderUrgency.Normal())
            }

            /**
             * With no factories, the result is a composite of a null target and None, so it yields
             * None at any time.
             */
            fun merge(vararg factories: Factory): Factory {
                var atLeast: OrderUrgency = OrderUrgency.None
                var targetedAt: Date? = null

                factories.forEach { item ->
                    when (item) {
                        is StaticFactory -> {
                            if (item.value.isUrgentThan(atLeast)) {
                                atLeast = item.value
                            }
                        }

                        is DynamicFactory -> {
                            // Keeps the earliest target. A nearer deadline gives fewer minutes,
                            // and so an urgency at least as high as any later one.
                            if (targetedAt == null || targetedAt?.after(item.targetedAt) == true) targetedAt = item.targetedAt
                        }

                        is CompositeFactory -> {
                            if (item.targetedAt != null) {
                                if (targetedAt == null || targetedAt?.after(item.targetedAt) == true) targetedAt = item.targetedAt
                            }

                            if (item.atLeast.isUrgentThan(atLeast)) {
                                atLeast = item.atLeast
                            }
                        }
                    }
                }

                return CompositeFactory(targetedAt, atLeast)
            }
        }
    }

    private data class StaticFactory(val value: OrderUrgency) : Factory {
        override fun create(standard: Date): OrderUrgency {
            return value
        }
    }

    private data class DynamicFactory(val targetedAt: Date) : Factory {
        override fun create(standard: Date): OrderUrgency {
            return createUrgency(standard = standard, targetedAt = targetedAt)
        }
    }

    /**
     * atLeast acts as a floor: create returns the live urgency from targetedAt only when it beats
     * that floor.
     */
    private class CompositeFactory(val targetedAt: Date?, atLeast: OrderUrgency?) : Factory {
        val atLeast: OrderUrgency = atLeast ?: None
        override fun create(standard: Date): OrderUrgency {
            val urgency = targetedAt?.let { createUrgency(standard, it) }
            return if (urgency?.isUrgentThan(atLeast) == true) urgency else atLeast
        }

        /**
         * Equality compares targetedAt and the normalized atLeast, so a null passed to the
         * constructor equals None.
         */
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other == null || javaClass != other.javaClass) return false

            other as CompositeFactory

            if (targetedAt != other.targetedAt) return false
            return atLeast == other.atLeast
        }

        override fun hashCode(): Int {
            var result = targetedAt?.hashCode() ?: 0
            result = 31 * result + atLeast.hashCode()
            return result
        }
    }
}
