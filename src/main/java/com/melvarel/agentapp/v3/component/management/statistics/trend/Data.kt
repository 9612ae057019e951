/*
 * Carries one loaded statistics trend as ten series of BarEntry, ready for bar charts, plus ten
 * summary figures that mirror those series by name.
 */
package com.melvarel.agentapp.v3.component.management.statistics.trend

import com.github.mikephil.charting.data.BarEntry

/**
 * The summary figures are nullable, so a missing value can be told apart from zero; the two
 * distance figures are Float while the rest are whole numbers.
 */
data class Data(
    val activeDateCountEntries: List<BarEntry>,
    val deliveredOrderCountEntries: List<BarEntry>,
    val pickupOverdueOrderCountEntries: List<BarEntry>,
    val avgAssignedToPickupMinutesEntries: List<BarEntry>,
    val avgPickupToDeliveredMinutesEntries: List<BarEntry>,
    val avgOriginToDestDistanceEntries: List<BarEntry>,
    val totalOriginToDestDistanceEntries: List<BarEntry>,
    val pickupRequestFulfilledCountEntries: List<BarEntry>,
    val pickupTimeFulfilledCountEntries: List<BarEntry>,
    val deliveredTimeFulfilledCountEntries: List<BarEntry>,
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
