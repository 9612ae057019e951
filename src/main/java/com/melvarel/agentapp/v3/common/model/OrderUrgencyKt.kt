/*
 * Converts the gap between a reference time and a target into an urgency. It also adds order
 * helpers that build or evaluate the urgency factory, and maps each urgency to a theme color
 * attribute.
 */
package com.melvarel.agentapp.v3.common.model

import androidx.annotation.AttrRes
import com.melvarel.agentapp.R
import java.util.Date
import kotlin.math.roundToInt
import net.fenvinex.android.network.lastmile.common.model.OrderDto

private const val URGENT_STANDARD_MINUTE = 0L
private const val WARN_STANDARD_MINUTE = 4L

internal fun createUrgency(standard: Date, targetedAt: Date): OrderUrgency {
    // difference between target and standard in whole minutes
    val urgentMinute = ((targetedAt.time - standard.time).toDouble() / 60000).roundToInt()

    // Minutes are rounded half up. For example, 3.5 minutes left gives Normal(4), and 2 minutes
    // left gives Warn(2). Being overdue by more than half a minute gives a negative Urgent value,
    // such as Urgent(-3).
    return when {
        urgentMinute < (URGENT_STANDARD_MINUTE) -> OrderUrgency.Urgent(urgentMinute)
        urgentMinute < WARN_STANDARD_MINUTE -> OrderUrgency.Warn(urgentMinute)
        else -> OrderUrgency.Normal(urgentMinute)
    }
}

fun OrderDto.createUrgencyFactory(): OrderUrgency.Factory {
    return OrderUrgency.Factory.create(this)
}

@AttrRes
fun OrderUrgency.getColorAttr(): Int {
    return when (this) {
        is OrderUrgency.None -> R.attr.vroongControlBackground
        is OrderUrgency.Normal -> R.attr.vroongSafe
        is OrderUrgency.Warn -> R.attr.vroongWarning
        is OrderUrgency.Urgent -> R.attr.vroongUrgent
    }
}

/**
 * Builds a new factory on each call and evaluates it once at standard.
 */
fun OrderDto.getUrgency(standard: Date): OrderUrgency {
    return this.createUrgencyFactory().create(standard)
}
