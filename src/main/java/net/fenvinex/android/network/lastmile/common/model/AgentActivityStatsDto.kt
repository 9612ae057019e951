package net.fenvinex.android.network.lastmile.common.model

import java.io.Serializable
import java.util.Date

/**
 * The agent's activity over one interval (a day, week or month from intervalFrom). Counts are
 * totals over the interval; activeDateCount is the number of days the agent worked in it.
 */
data class AgentActivityStatsDto(
    val intervalFrom: Date,
    val activeDateCount: Int,
    val deliveredOrderCount: Int,
    val pickupOverdueOrderCount: Int,
    val avgAssignedToPickupMinutes: Int,
    val avgPickupToDeliveredMinutes: Int,
    val avgOriginToDestDistance: Float,
    val totalOriginToDestDistance: Float,
    val pickupRequestFulfilledCount: Int,
    val pickupTimeFulfilledCount: Int,
    val deliveredTimeFulfilledCount: Int
) : Serializable
