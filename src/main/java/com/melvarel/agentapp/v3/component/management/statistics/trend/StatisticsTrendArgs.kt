/*
 * Screen arguments whose period defaults to the last seven days when omitted.
 */
package com.melvarel.agentapp.v3.component.management.statistics.trend

import android.os.Parcelable
import kotlinx.android.parcel.Parcelize

@Parcelize
data class StatisticsTrendArgs(val period: Period = Period.lastSevenDays()) : Parcelable
