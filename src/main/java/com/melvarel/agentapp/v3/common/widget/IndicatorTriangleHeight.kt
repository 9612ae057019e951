/*
 * Returns the triangle-height dimension from the indicator's resources, rounded to whole pixels,
 * on every invocation.
 */
package com.melvarel.agentapp.v3.common.widget

import com.melvarel.agentapp.R

internal class IndicatorTriangleHeight(
    private val indicator: OrderNotificationIndicator
) : () -> Int {

    override fun invoke(): Int {
        return indicator.context.resources.getDimensionPixelSize(R.dimen.order_notification_indicator_triangle_height)
    }
}
