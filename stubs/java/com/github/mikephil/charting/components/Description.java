// Stand-in for MPAndroidChart's Description: the chart's description text, drawn in its bottom-right
// corner when enabled.
package com.github.mikephil.charting.components;

public class Description extends ComponentBase {
    private String text = "Description Label";

    public String getText() {
        return text;
    }
}
