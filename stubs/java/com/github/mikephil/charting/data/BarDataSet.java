// Stand-in for MPAndroidChart's BarDataSet: a labelled series of bars with their colour.
package com.github.mikephil.charting.data;

import android.graphics.Color;
import java.util.ArrayList;
import java.util.List;

public class BarDataSet {
    private final String label;
    private List<BarEntry> values;
    private int color = Color.rgb(140, 234, 255);
    private boolean drawIcons = true;
    private boolean highlightEnabled = true;

    public BarDataSet(List<BarEntry> values, String label) {
        this.values = values == null ? new ArrayList<>() : values;
        this.label = label;
    }

    public String getLabel() {
        return label;
    }

    public List<BarEntry> getValues() {
        return values;
    }

    public void setValues(List<BarEntry> values) {
        this.values = values == null ? new ArrayList<>() : values;
    }

    public int getColor() {
        return color;
    }

    public void setColor(int color) {
        this.color = color;
    }

    // Entries carry no icons here; the flag is kept for the chart to honour.
    public void setDrawIcons(boolean enabled) {
        drawIcons = enabled;
    }

    // Whether a tap highlights a bar
    public void setHighlightEnabled(boolean enabled) {
        highlightEnabled = enabled;
    }

    public boolean isHighlightEnabled() {
        return highlightEnabled;
    }
}
