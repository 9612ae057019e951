/*
 * Builds comparators that order OrderDto values for order lists by chaining a primary key with
 * fallbacks. The generic builders take a mapper, so any item type wrapping an OrderDto can be
 * sorted. They can first split direct deliveries from the rest, then order by destination address
 * or origin name as the OrderSortType picks, then break ties by a time comparator. The time
 * comparators reduce millisecond differences to -1, 0 or 1 and treat a missing date as 0.
 */
package com.melvarel.agentapp.v3.common.service.myorders

import android.text.TextUtils
import com.melvarel.agentapp.v3.common.model.OrderSortType
import java.util.Date
import kotlin.math.abs
import net.fenvinex.android.network.lastmile.common.model.OrderDto
import net.fenvinex.android.network.lastmile.common.model.OrderStatusDto

/**
 * Public Comparator-typed handles to the private comparator objects below.
 */
val expectedAtComparator: Comparator<OrderDto> = ExpectedAtComparator
val submittedAtComparator: Comparator<OrderDto> = SubmittedAtComparator
val destAddressComparator: Comparator<OrderDto> = DestAddressComparator
val originNameComparator: Comparator<OrderDto> = OriginNameComparator

fun OrderDto.expectedPickupAt(): Date? {
    return resolveExpectedAt()
}

/**
 * Orders not yet picked up use the latest requested pickup time, others the expected time.
 */
private fun OrderDto.resolveExpectedAt() =
    if (status == OrderStatusDto.SUBMITTED || status == OrderStatusDto.ASSIGNED)
        /**
         * An adjusted requested pickup time takes precedence; without one the initial requested
         * time is used.
         */
        lastPickUpAdjustment?.requestedPickupAt ?: initialRequestedPickUpAt
    else {
        expectedAt
    }

/**
 * Sort types other than the two name orders give 0 here, so submission time alone decides their
 * order.
 */
fun <T> sortComparator(mapper: (T) -> OrderDto, sortType: OrderSortType) = Comparator<T> { o1, o2 ->
    var sortResult = when (sortType) {
        OrderSortType.DESTINATION_NAME_FIRST -> destAddressComparator.compare(mapper(o1), mapper(o2))
        OrderSortType.DEPARTURE_NAME_FIRST -> originNameComparator.compare(mapper(o1), mapper(o2))
        else -> 0
    }
    sortResult = if (sortResult == 0) {
        submittedAtComparator.compare(mapper(o1), mapper(o2))
    } else {
        sortResult
    }
    return@Comparator sortResult
}

fun <T> directFirstComparator(mapper: (T) -> OrderDto, sortType: OrderSortType) =
    directFirstComparator(mapper, sortType, expectedAtComparator)

/**
 * Like directFirstComparator, but ties fall back to submission time (newest first), as completed
 * orders have no pickup left to expect.
 */
fun <T> directFirstCompleteComparator(mapper: (T) -> OrderDto, sortType: OrderSortType) =
    directFirstComparator(mapper, sortType, submittedAtComparator)

/** Direct deliveries first, then the sort type's name order, then [tieBreaker]. */
private fun <T> directFirstComparator(mapper: (T) -> OrderDto, sortType: OrderSortType, tieBreaker: Comparator<OrderDto>) = Comparator<T> { o1, o2 ->
    var sortResult = if (mapper(o1).isDirectDelivery == mapper(o2).isDirectDelivery) {
        when (sortType) {
            OrderSortType.DESTINATION_NAME_FIRST -> destAddressComparator.compare(mapper(o1), mapper(o2))
            OrderSortType.DEPARTURE_NAME_FIRST -> originNameComparator.compare(mapper(o1), mapper(o2))
            else -> 0
        }
    } else if (mapper(o1).isDirectDelivery) -1 else 1
    sortResult = if (sortResult == 0) {
        tieBreaker.compare(mapper(o1), mapper(o2))
    } else {
        sortResult
    }
    return@Comparator sortResult
}

private object SubmittedAtComparator : Comparator<OrderDto> {
    override fun compare(o1: OrderDto, o2: OrderDto): Int {
        // Subtracts o1 from o2, so later submissions sort first: o1 at 1000 and o2 at 3000 give
        // 2000, hence 1, placing o1 after o2; equal submission times fall back to delivery time,
        // also newest first.
        val currentDeviantTime = (o2.submittedAt?.time ?: 0L) - (o1.submittedAt?.time ?: 0L)
        val deviantTime = if (currentDeviantTime == 0L)
            (o2.deliveredAt?.time ?: 0L) - (o1.deliveredAt?.time ?: 0L)
        else
            currentDeviantTime
        // Dividing by the absolute value keeps only the sign, so a large Long difference is never
        // cast straight to Int.
        return if (deviantTime == 0L) 0 else (deviantTime / abs(deviantTime)).toInt()
    }
}

private object ExpectedAtComparator : Comparator<OrderDto> {
    override fun compare(o1: OrderDto, o2: OrderDto): Int {
        // Subtracts o2 from o1, so the earliest expected pickup sorts first; a missing time counts
        // as 0 and sorts ahead of any later time, and ties fall to earliest submission.
        val currentDeviantTime = (o1.expectedPickupAt()?.time ?: 0L) - (o2.expectedPickupAt()?.time ?: 0L)
        val deviantTime = if (currentDeviantTime == 0L)
            (o1.submittedAt?.time ?: 0L) - (o2.submittedAt?.time ?: 0L)
        else
            currentDeviantTime
        return if (deviantTime == 0L) 0 else (deviantTime / abs(deviantTime)).toInt()
    }
}

private object DestAddressComparator : Comparator<OrderDto> {
    override fun compare(o1: OrderDto, o2: OrderDto): Int {
        // Addresses in the same eupMyunDong are ordered by bunjiAddress; compareValues puts a null
        // ahead of any value.
        return if (o1.dest.address.eupMyunDong == o2.dest.address.eupMyunDong) {
            compareValues(o1.dest.address.bunjiAddress, o2.dest.address.bunjiAddress)
        } else {
            compareValues(o1.dest.address.eupMyunDong, o2.dest.address.eupMyunDong)
        }
    }
}

private object OriginNameComparator : Comparator<OrderDto> {
    override fun compare(o1: OrderDto, o2: OrderDto): Int {
        // The name is the company name, or eupMyunDong when that is empty, followed by the contact
        // name, with empty parts dropped: an empty company, eupMyunDong "A" and contact "B" give
        // "A B".
        val nameOfO1 = o1.origin.run {
            listOf(
                run { if (!TextUtils.isEmpty(companyName)) companyName else address.eupMyunDong },
                contact?.name
            ).filter { !it.isNullOrEmpty() }.joinToString(" ")
        }
        val nameOfO2 = run {
            val name = o2.origin.run {
                listOf(
                    run { if (!TextUtils.isEmpty(companyName)) companyName else address.eupMyunDong },
                    contact?.name
                ).filter { !it.isNullOrEmpty() }.joinToString(" ")
            }
            name
        }
        // Compared ignoring case, so names differing only in letter case tie.
        return nameOfO1.compareTo(nameOfO2, ignoreCase = true)
    }
}
