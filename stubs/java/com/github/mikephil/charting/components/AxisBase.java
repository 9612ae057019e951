// Stand-in for MPAndroidChart's AxisBase: an axis with its line, grid lines, label step and labels.
package com.github.mikephil.charting.components;

import android.graphics.Color;
import com.github.mikephil.charting.formatter.IAxisValueFormatter;

public abstract class AxisBase extends ComponentBase {
    private IAxisValueFormatter valueFormatter;
    private float granularity = 1f;
    private boolean drawGridLines = true;
    private float axisLineWidth = 1f;
    private int axisLineColor = Color.GRAY;
    private Float axisMinimum;

    // Labels come from the formatter, or the plain number without one.
    public String getFormattedLabel(float value) {
        // This stub keys labels by axis value, where MPAndroidChart's getFormattedLabel takes the
        // index of a computed label.
        if (valueFormatter != null) {
            return valueFormatter.getFormattedValue(value, this);
        }
        return value == (int) value ? String.valueOf((int) value) : String.valueOf(value);
    }

    /**
     * This stub returns null when no formatter is set; MPAndroidChart returns a default formatter
     * instead.
     */
    public IAxisValueFormatter getValueFormatter() {
        return valueFormatter;
    }

    public void setValueFormatter(IAxisValueFormatter formatter) {
        valueFormatter = formatter;
    }

    // The smallest step between two labels
    public float getGranularity() {
        return granularity;
    }

    /**
     * This stub clamps granularity to a tiny positive value; MPAndroidChart stores it as given.
     */
    public void setGranularity(float granularity) {
        this.granularity = Math.max(granularity, 0.0000001f);
    }

    public boolean isDrawGridLinesEnabled() {
        return drawGridLines;
    }

    public void setDrawGridLines(boolean enabled) {
        drawGridLines = enabled;
    }

    // In dp
    public float getAxisLineWidth() {
        return axisLineWidth;
    }

    public void setAxisLineWidth(float width) {
        axisLineWidth = width;
    }

    public int getAxisLineColor() {
        return axisLineColor;
    }

    public void setAxisLineColor(int color) {
        axisLineColor = color;
    }

    // The axis starts here instead of at the data's lowest value; null when not set.
    public Float getAxisMinimum() {
        return axisMinimum;
    }

    public void setAxisMinimum(float min) {
        axisMinimum = min;
    }
}
