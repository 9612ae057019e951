package com.melvarel.agentapp.v3.component.management.statistics.trend

import g.c.a.a.d.c

/**
 * Each metric has a per-point entry list and a nullable overall total. The two distance metrics
 * are Float and the rest are Int, so the types stay matched per metric.
 */
data class Data(
    val activeDateCountEntries: List<c>,
    val deliveredOrderCountEntries: List<c>,
    val pickupOverdueOrderCountEntries: List<c>,
    val avgAssignedToPickupMinutesEntries: List<c>,
    val avgPickupToDeliveredMinutesEntries: List<c>,
    val avgOriginToDestDistanceEntries: List<c>,
    val totalOriginToDestDistanceEntries: List<c>,
    val pickupRequestFulfilledCountEntries: List<c>,
    val pickupTimeFulfilledCountEntries: List<c>,
    val deliveredTimeFulfilledCountEntries: List<c>,
    val totalActiveDates: Int?,
    val totalDeliveredOrderCount: Int?,
    val totalPickupOverdueOrderCount: Int?,
    val avgAssignedToPickupMinutes: Int?,
    val avgPickupToDeliveredMinutes: Int?,
    val avgOriginToDestDistance: Float?,
    val totalOriginToDestDistance: Float?,
    val totalPickupRequestFulfilledCount: Int?,
    val totalPickupTimeFulfilledCount: Int?,
    val totalDeliveredTimeFulfilledCount: Int?
)
