package com.melvarel.agentapp.v3.component.management.statistics.trend

import g.c.a.a.d.j_2
import g.c.a.a.e.d
import g.c.a.a.k.i_2

class TrendValueFormatter(
    private val maxValue: Int?,
    private val useDecimals: Boolean,
    private val decimalFormat: String
) : d {

    /**
     * Make Float to String for rendering value in Chart
     */
    override fun a(value: Float, entry: j_2, dataSetIndex: Int, viewPortHandler: i_2): String {
        // Replace value bigger than maxValue following first parameter
        if (maxValue != null && maxValue < value.toInt()) {
            // toInt truncates first, so with maxValue 999 a value of 999.7 still prints normally
            // and 1200 prints "+999".
            return "+${maxValue}"
        }
        // Force Float to Integer if useDecimals flag is false
        return if (useDecimals) {
            decimalFormat.format(value)
        } else {
            // Truncates toward zero: 3.9 shows "3".
            value.toInt().toString()
        }
    }
}
