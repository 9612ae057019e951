// Stand-in for MPAndroidChart's BarChart: keeps its BarData and draws it as plain bars on a Canvas, with the
// value above each bar, the x axis (line, grid lines, labels), the description and the legend. It scrolls
// sideways by drag when zoomed in; pinch and double tap zoom when enabled; a tap highlights a bar when its
// data set allows.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;
import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.formatter.IValueFormatter;
import com.github.mikephil.charting.utils.ViewPortHandler;

public class BarChart extends View {
    private final ViewPortHandler viewPortHandler = new ViewPortHandler();
    private final XAxis xAxis = new XAxis();
    private final YAxis axisLeft = new YAxis();
    private final YAxis axisRight = new YAxis();
    private final Description description = new Description();
    private final Legend legend = new Legend();
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float density;
    private final GestureDetector gestures;
    private final ScaleGestureDetector scaleGestures;

    private BarData data;
    private boolean scaleEnabled = true;
    private boolean doubleTapToZoomEnabled = true;
    private float minOffset = 15f;
    private float extraLeft, extraTop, extraRight, extraBottom;
    private BarEntry highlighted;

    public BarChart(Context context) {
        this(context, null);
    }

    public BarChart(Context context, AttributeSet attrs) {
        super(context, attrs);
        density = getResources().getDisplayMetrics().density;
        gestures = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                return true;
            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                viewPortHandler.setTransX(viewPortHandler.getTransX() - distanceX);
                invalidate();
                return true;
            }

            @Override
            public boolean onDoubleTap(MotionEvent e) {
                if (!doubleTapToZoomEnabled) return false;
                zoom(1.4f, 1f, e.getX(), e.getY());
                return true;
            }

            @Override
            public boolean onSingleTapConfirmed(MotionEvent e) {
                highlight(e.getX());
                return true;
            }
        });
        scaleGestures = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                if (!scaleEnabled) return false;
                zoom(detector.getScaleFactor(), 1f, detector.getFocusX(), detector.getFocusY());
                return true;
            }
        });
    }

    public BarData getData() {
        return data;
    }

    public void setData(BarData data) {
        this.data = data;
        highlighted = null;
        notifyDataSetChanged();
    }

    // Recomputes from the data after it changed, and redraws.
    public void notifyDataSetChanged() {
        if (data != null) data.notifyDataChanged();
        // Unlike MPAndroidChart, whose notifyDataSetChanged only recomputes and leaves the caller
        // to call invalidate(), this stub also redraws.
        invalidate();
    }

    public XAxis getXAxis() {
        return xAxis;
    }

    /**
     * Of the left axis, this stub reads only the minimum. Neither y axis is drawn, while
     * MPAndroidChart draws both by default.
     */
    public YAxis getAxisLeft() {
        return axisLeft;
    }

    public YAxis getAxisRight() {
        return axisRight;
    }

    public Description getDescription() {
        return description;
    }

    public Legend getLegend() {
        return legend;
    }

    public void setScaleEnabled(boolean enabled) {
        scaleEnabled = enabled;
    }

    public void setDoubleTapToZoomEnabled(boolean enabled) {
        doubleTapToZoomEnabled = enabled;
    }

    // The least space, in dp, around the drawing area
    public void setMinOffset(float minOffset) {
        this.minOffset = minOffset;
    }

    // Extra space, in dp, on each side of the drawing area
    public void setExtraOffsets(float left, float top, float right, float bottom) {
        extraLeft = left;
        extraTop = top;
        extraRight = right;
        extraBottom = bottom;
        invalidate();
    }

    // Back to no zoom and no scroll
    public void fitScreen() {
        viewPortHandler.setScaleX(1f);
        viewPortHandler.setTransX(0f);
        invalidate();
    }

    // Multiplies the horizontal zoom, keeping the point under x in place. The zoom is never below 1.
    public void zoom(float scaleX, float scaleY, float x, float y) {
        // This stub ignores scaleY and y, so only the x axis zooms; MPAndroidChart's zoom scales
        // the y axis as well.
        float oldScale = viewPortHandler.getScaleX();
        float anchor = x - viewPortHandler.getContentRect().left - viewPortHandler.getTransX();
        viewPortHandler.setScaleX(oldScale * scaleX);
        float newScale = viewPortHandler.getScaleX();
        viewPortHandler.setTransX(viewPortHandler.getTransX() - anchor * (newScale / oldScale - 1f));
        invalidate();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        scaleGestures.onTouchEvent(event);
        gestures.onTouchEvent(event);
        return true;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        layoutContent();
    }

    private void layoutContent() {
        float labelSpace = xAxis.isEnabled() ? (xAxis.getTextSize() + xAxis.getYOffset()) * density : 0f;
        float top = (minOffset + extraTop) * density;
        float bottom = (minOffset + extraBottom) * density;
        if (xAxis.getPosition() == XAxis.XAxisPosition.TOP) top += labelSpace; else bottom += labelSpace;
        viewPortHandler.setContent((minOffset + extraLeft) * density, top,
                getWidth() - (minOffset + extraRight) * density, getHeight() - bottom);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        layoutContent();
        RectF content = viewPortHandler.getContentRect();
        if (data == null || content.width() <= 0 || content.height() <= 0) return;

        float xMin = data.getXMin() - 0.5f;
        float slot = content.width() * viewPortHandler.getScaleX() / (data.getXMax() - data.getXMin() + 1f);
        Float axisMin = axisLeft.getAxisMinimum();
        float yMin = axisMin != null ? axisMin : Math.min(0f, data.getYMin());
        float yMax = Math.max(data.getYMax(), yMin + 1f);
        float yScale = content.height() / (yMax - yMin);

        canvas.save();
        canvas.clipRect(content.left, 0, content.right, getHeight());
        drawXAxis(canvas, content, xMin, slot);
        for (int setIndex = 0; setIndex < data.getDataSetCount(); setIndex++) {
            BarDataSet set = data.getDataSetByIndex(setIndex);
            for (BarEntry entry : set.getValues()) {
                float center = content.left + viewPortHandler.getTransX() + (entry.getX() - xMin) * slot;
                float half = slot * data.getBarWidth() / 2f;
                float top = content.bottom - (entry.getY() - yMin) * yScale;
                paint.setStyle(Paint.Style.FILL);
                paint.setColor(entry == highlighted ? darker(set.getColor()) : set.getColor());
                canvas.drawRect(center - half, Math.min(top, content.bottom), center + half, content.bottom, paint);
                drawValue(canvas, set, setIndex, entry, center, top);
            }
        }
        canvas.restore();
        drawDescriptionAndLegend(canvas);
    }

    private void drawValue(Canvas canvas, BarDataSet set, int setIndex, BarEntry entry, float x, float barTop) {
        IValueFormatter formatter = data.getValueFormatter();
        String text = formatter != null
                ? formatter.getFormattedValue(entry.getY(), entry, setIndex, viewPortHandler)
                : String.valueOf(entry.getY());
        paint.setTextSize(data.getValueTextSize() * density);
        paint.setColor(data.getValueTextColor());
        paint.setTextAlign(Paint.Align.CENTER);
        canvas.drawText(text, x, barTop - 4.5f * density, paint);
    }

    private void drawXAxis(Canvas canvas, RectF content, float xMin, float slot) {
        if (!xAxis.isEnabled()) return;
        boolean bottom = xAxis.getPosition() == XAxis.XAxisPosition.BOTTOM;
        float lineY = bottom ? content.bottom : content.top;
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(xAxis.getAxisLineWidth() * density);
        paint.setColor(xAxis.getAxisLineColor());
        canvas.drawLine(content.left, lineY, content.right, lineY, paint);

        paint.setStyle(Paint.Style.FILL);
        paint.setTextSize(xAxis.getTextSize() * density);
        paint.setTextAlign(Paint.Align.CENTER);
        float labelY = bottom
                ? content.bottom + (xAxis.getYOffset() + xAxis.getTextSize()) * density
                : content.top - xAxis.getYOffset() * density;
        // This stub draws a label at every granularity step from the lowest to the highest x.
        // MPAndroidChart picks about six labels by default, and granularity only sets the least
        // step between them.
        for (float value = data.getXMin(); value <= data.getXMax(); value += xAxis.getGranularity()) {
            float x = content.left + viewPortHandler.getTransX() + (value - xMin) * slot;
            if (xAxis.isDrawGridLinesEnabled()) {
                paint.setColor(Color.LTGRAY);
                canvas.drawLine(x, content.top, x, content.bottom, paint);
            }
            paint.setColor(xAxis.getTextColor());
            canvas.drawText(xAxis.getFormattedLabel(value), x, labelY, paint);
        }
    }

    private void drawDescriptionAndLegend(Canvas canvas) {
        paint.setStyle(Paint.Style.FILL);
        if (description.isEnabled()) {
            paint.setTextSize(description.getTextSize() * density);
            paint.setColor(description.getTextColor());
            paint.setTextAlign(Paint.Align.RIGHT);
            canvas.drawText(description.getText(), getWidth() - description.getXOffset() * density,
                    getHeight() - description.getYOffset() * density, paint);
        }
        if (legend.isEnabled()) {
            float size = legend.getTextSize() * density;
            float x = legend.getXOffset() * density;
            float y = getHeight() - legend.getYOffset() * density;
            paint.setTextSize(size);
            paint.setTextAlign(Paint.Align.LEFT);
            for (BarDataSet set : data.getDataSets()) {
                if (set.getLabel() == null) continue;
                paint.setColor(set.getColor());
                canvas.drawRect(x, y - size, x + size, y, paint);
                paint.setColor(legend.getTextColor());
                canvas.drawText(set.getLabel(), x + size * 1.5f, y, paint);
                x += size * 2.5f + paint.measureText(set.getLabel());
            }
        }
    }

    // Highlights the bar nearest the tap; tapping it again clears the highlight.
    private void highlight(float touchX) {
        RectF content = viewPortHandler.getContentRect();
        if (data == null || data.getDataSetCount() == 0 || content.width() <= 0) return;
        // Only bars of the first data set can be highlighted in this stub; MPAndroidChart looks
        // through every set.
        BarDataSet set = data.getDataSetByIndex(0);
        if (!set.isHighlightEnabled()) return;
        float slot = content.width() * viewPortHandler.getScaleX() / (data.getXMax() - data.getXMin() + 1f);
        float x = (touchX - content.left - viewPortHandler.getTransX()) / slot + data.getXMin() - 0.5f;
        BarEntry nearest = null;
        for (BarEntry entry : set.getValues()) {
            if (nearest == null || Math.abs(entry.getX() - x) < Math.abs(nearest.getX() - x)) nearest = entry;
        }
        highlighted = nearest == highlighted ? null : nearest;
        invalidate();
    }

    private static int darker(int color) {
        return Color.argb(Color.alpha(color), Color.red(color) * 7 / 10, Color.green(color) * 7 / 10,
                Color.blue(color) * 7 / 10);
    }
}
