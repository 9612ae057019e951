// Stand-in for MPAndroidChart's YAxis: a vertical value axis; its minimum is where bars start.
package com.github.mikephil.charting.components;

public class YAxis extends AxisBase {
}
