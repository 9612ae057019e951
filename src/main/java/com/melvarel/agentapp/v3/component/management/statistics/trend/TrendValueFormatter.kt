package com.melvarel.agentapp.v3.component.management.statistics.trend

import com.github.mikephil.charting.data.Entry
import com.github.mikephil.charting.formatter.IValueFormatter
import com.github.mikephil.charting.utils.ViewPortHandler

class TrendValueFormatter(
    private val maxValue: Int?,
    private val useDecimals: Boolean,
    private val decimalFormat: String
) : IValueFormatter {

    /**
     * Make Float to String for rendering value in Chart
     */
    override fun getFormattedValue(value: Float, entry: Entry, dataSetIndex: Int, viewPortHandler: ViewPortHandler): String {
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
