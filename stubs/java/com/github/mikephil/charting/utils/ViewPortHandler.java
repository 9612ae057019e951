// Stand-in for MPAndroidChart's ViewPortHandler: the chart's drawing area and its horizontal zoom and
// scroll. The zoom never goes below 1 (everything on screen); the scroll stays within the zoomed content.
package com.github.mikephil.charting.utils;

import android.graphics.RectF;

public class ViewPortHandler {
    private final RectF contentRect = new RectF();
    private float scaleX = 1f;
    private float transX = 0f;

    public RectF getContentRect() {
        return contentRect;
    }

    public float getScaleX() {
        return scaleX;
    }

    // How far the content is scrolled left, in px (0 or less)
    public float getTransX() {
        return transX;
    }

    public void setContent(float left, float top, float right, float bottom) {
        contentRect.set(left, top, Math.max(left, right), Math.max(top, bottom));
        setTransX(transX);
    }

    public void setScaleX(float scaleX) {
        this.scaleX = Math.max(1f, scaleX);
        setTransX(transX);
    }

    public void setTransX(float transX) {
        float maxScroll = contentRect.width() * (scaleX - 1f);
        this.transX = Math.max(-maxScroll, Math.min(0f, transX));
    }
}
