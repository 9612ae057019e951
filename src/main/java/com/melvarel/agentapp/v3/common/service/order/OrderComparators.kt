/*
 * Orders OrderDto values by pickup time, using the last adjustment's requested time when present
 * and the initial time otherwise; comparingBy applies this ordering to any type mapped to an
 * OrderDto.
 */
package com.melvarel.agentapp.v3.common.service.order

import net.fenvinex.android.network.lastmile.common.model.OrderDto
import java.util.Comparator
import kotlin.math.abs

object OrderComparators {
    val comparator: Comparator<OrderDto> = PickupTimeComparator

    private object PickupTimeComparator : Comparator<OrderDto> {
        override fun compare(o1: OrderDto, o2: OrderDto): Int =
            (((o1.lastPickUpAdjustment?.requestedPickupAt ?: o1.initialRequestedPickUpAt)?.time ?: 0L) -
                    ((o2.lastPickUpAdjustment?.requestedPickupAt ?: o2.initialRequestedPickUpAt)?.time ?: 0L)).let {
                // Reduces the millisecond difference to its sign, so 1000 vs 3000 gives -2000 and
                // then -1; a missing time counts as 0.
                if (it == 0L) 0 else (it / abs(it)).toInt()
            }
    }

    fun <T> comparingBy(mapper: ((T) -> OrderDto)) = Comparator<T> { o1, o2 ->
        comparator.compare(mapper(o1), mapper(o2))
    }
}
