/*
 * Draws a dimmed full-size overlay with a transparent rounded guide rectangle at a fixed aspect
 * ratio, and centered multi-line guide text below it. onLayout computes the outer and inner
 * rectangles into one reused GuideArea, and onDraw paints from them, so the first layout pass must
 * run before drawing shows the guide. Setting detected switches the outline from white to green
 * and fills the inner rectangle, and it redraws only when the value changes. guideArea returns the
 * outer rectangle object itself.
 */
package com.melvarel.agentapp.v3.component.driverlicense.camera

import android.content.Context
import android.content.res.Resources
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import android.graphics.RectF
import android.util.TypedValue
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import com.melvarel.agentapp.R
import kotlin.math.min
import kotlin.math.roundToInt

class GuideOverlayView(context: Context) : View(context) {
    private val backgroundPaint = Paint().also {
        it.style = Paint.Style.FILL
        // Alpha is 154 of 255, because 256 * 0.6 = 153.6 rounds up, which gives about 60% black.
        it.color = Color.argb((256 * 0.6f).roundToInt(), 0, 0, 0)
    }

    private val clearPaint = Paint().also {
        // CLEAR mode erases pixels to transparent, which cuts the guide hole through the dimmed
        // background drawn on the software layer set in init.
        it.xfermode = PorterDuffXfermode(PorterDuff.Mode.CLEAR)
    }

    private val borderPaint = Paint().also {
        it.style = Paint.Style.STROKE
        // The stroke width is rounded to whole pixels so the outline has an integer width.
        it.strokeWidth = TypedValue.applyDimension(
            TypedValue.COMPLEX_UNIT_DIP,
            2f,
            context.resources.displayMetrics
        ).roundToInt().toFloat()
        it.color = ContextCompat.getColor(context, R.color.rider_light_caribbean_green)
    }

    private val fillPaint = Paint().also {
        it.style = Paint.Style.FILL
        val color = ContextCompat.getColor(context, R.color.rider_light_caribbean_green)
        // Keeps the green's RGB at alpha 102 (0.4 * 256 = 102.4, rounded), so the camera stays
        // visible through the fill.
        it.color = Color.argb((0.4f * 256).roundToInt(), Color.red(color), Color.green(color), Color.blue(color))
    }

    private val strokePaint = Paint().also {
        it.style = Paint.Style.STROKE
        it.strokeWidth = TypedValue.applyDimension(
            TypedValue.COMPLEX_UNIT_DIP,
            2f,
            context.resources.displayMetrics
        ).roundToInt().toFloat()
        it.color = Color.WHITE
    }

    private val cornerRadius = TypedValue.applyDimension(
        TypedValue.COMPLEX_UNIT_DIP,
        4f,
        context.resources.displayMetrics
    ).roundToInt().toFloat()

    /**
     * The gap between the outer and inner rectangles on every side.
     */
    private val insetPadding = TypedValue.applyDimension(
        TypedValue.COMPLEX_UNIT_DIP,
        12f,
        context.resources.displayMetrics
    ).roundToInt().toFloat()

    /**
     * The holder is reused, so each layout pass overwrites its rectangles in place instead of
     * allocating new ones.
     */
    private class GuideArea {
        val outerRect = RectF()
        val innerRect = RectF()
    }

    private val topMargin = TypedValue.applyDimension(
        TypedValue.COMPLEX_UNIT_DIP,
        16f,
        context.resources.displayMetrics
    ).roundToInt().toFloat()

    /**
     * Caps the guide width so that on wide screens the height, not the width, becomes the limit.
     */
    private val maxGuideWidth = TypedValue.applyDimension(
        TypedValue.COMPLEX_UNIT_DIP,
        400f,
        context.resources.displayMetrics
    ).roundToInt().toFloat()

    private val guideTextTopMargin = TypedValue.applyDimension(
        TypedValue.COMPLEX_UNIT_DIP,
        18f,
        context.resources.displayMetrics
    ).roundToInt().toFloat()

    /**
     * Each text line gets one slot of this height, and onDraw also steps from one baseline to the
     * next by this amount.
     */
    private val lineHeight = TypedValue.applyDimension(
        TypedValue.COMPLEX_UNIT_DIP,
        18f,
        context.resources.displayMetrics
    ).roundToInt().toFloat()

    private val textPaint = Paint().also {
        it.typeface = ResourcesCompat.getFont(context, R.font.noto_sans_kr_regular)
        // Text size is scaled with the system display metrics, not with this view's context.
        it.textSize = TypedValue.applyDimension(
            TypedValue.COMPLEX_UNIT_SP,
            14f,
            Resources.getSystem().displayMetrics
        )
        it.textAlign = Paint.Align.CENTER
        it.color = Color.WHITE
    }

    private val guideText = context.getString(R.string.driver_license_camera_guide_text)

    /**
     * Each newline-separated piece becomes one drawn line, and the line count sets the text space
     * that layoutGuide reserves.
     */
    private val guideLines = guideText.split("\n")

    var detected = false
        set(value) {
            // Skips invalidate when the value is unchanged, so repeated sets with the same value
            // cause no redraw.
            if (field != value) {
                field = value
                invalidate()
            }
        }

    init {
        // The CLEAR-mode hole is drawn on this software layer.
        setLayerType(LAYER_TYPE_SOFTWARE, null)
    }

    private val guideAreaRects = GuideArea()

    val guideArea: RectF
        get() {
            // Returns the live rectangle, so callers see later layout changes, and any change they
            // make to it moves what onDraw paints.
            return guideAreaRects.outerRect
        }

    private fun layoutGuide(area: GuideArea, left: Int, top: Int, right: Int, bottom: Int) {
        val width = (right - left).toFloat()
        val height = (bottom - top).toFloat()

        // The width keeps topMargin on both sides and never exceeds maxGuideWidth.
        val maxWidth = min((width - topMargin * 2), maxGuideWidth)
        val maxHeight = height - topMargin * 2
        val adjustedWidth: Float
        val adjustedHeight: Float

        // If the ratio exceeds the available width/height, width is the limit; e.g. at density 3 a
        // 1000x2000px view gives maxWidth = min(904, 1200) = 904 and maxHeight = 1904, so width is
        // 904 and height is 904 / 1.5858 ≈ 570.
        if (GUIDE_ASPECT_RATIO > (maxWidth / maxHeight)) {
            // 위 아래 여백이 충분함
            adjustedWidth = maxWidth
            adjustedHeight = maxWidth / GUIDE_ASPECT_RATIO
        } else {
            // 옆의 여백이 충분함
            adjustedWidth = maxHeight * GUIDE_ASPECT_RATIO
            adjustedHeight = maxHeight
        }

        // Space reserved below the guide for its text; e.g. two lines take 18 + 2 * 18 = 54dp. The
        // top offset subtracts it, so the guide and the text are centered together.
        val guideTextSpace = guideTextTopMargin + guideLines.size * lineHeight

        val adjustedLeft = left + (width - adjustedWidth) / 2
        val adjustedTop = top + (height - adjustedHeight - guideTextSpace) / 2

        val adjustedRight = adjustedLeft + adjustedWidth
        val adjustedBottom = adjustedTop + adjustedHeight

        area.outerRect.set(
            adjustedLeft,
            adjustedTop,
            adjustedRight,
            adjustedBottom
        )

        area.innerRect.set(
            adjustedLeft + insetPadding,
            adjustedTop + insetPadding,
            adjustedRight - insetPadding,
            adjustedBottom - insetPadding
        )
    }

    override fun onDraw(canvas: Canvas?) {
        super.onDraw(canvas)

        if (canvas != null) {
            // A local copy, so the outline choice and the fill check read the same value in this
            // pass.
            val detected = detected

            // The whole canvas is dimmed first, so the clear below can cut through it.
            canvas.drawPaint(backgroundPaint)

            guideAreaRects.outerRect.also {
                // Clearing before stroking keeps the outline, which would otherwise be erased
                // along its inner half.
                canvas.drawRoundRect(it, cornerRadius, cornerRadius, clearPaint)
                canvas.drawRoundRect(it, cornerRadius, cornerRadius, if (detected) borderPaint else strokePaint)
            }

            if (detected) {
                canvas.drawRoundRect(guideAreaRects.innerRect, cornerRadius, cornerRadius, fillPaint)
            }

            val top = guideAreaRects.outerRect.bottom + guideTextTopMargin
            val x = guideAreaRects.outerRect.centerX()

            // With Align.CENTER each line is centered on the guide, and its baseline sits half a
            // line into its slot.
            guideLines.forEachIndexed { index, line ->
                canvas.drawText(line, x, top + lineHeight * index + lineHeight / 2, textPaint)
            }
        }
    }

    override fun onLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) {
        super.onLayout(changed, left, top, right, bottom)

        // Recomputes the guide rectangles on every layout pass from the bounds passed in.
        layoutGuide(guideAreaRects, left, top, right, bottom)
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        // Takes the spec sizes whatever the mode is, then subtracts any margins from them.
        var width = MeasureSpec.getSize(widthMeasureSpec)
        var height = MeasureSpec.getSize(heightMeasureSpec)

        val params: ViewGroup.MarginLayoutParams? = layoutParams as? ViewGroup.MarginLayoutParams

        if (params != null) {
            // margin을 제외한 크기
            width -= (params.leftMargin + params.rightMargin)
            height -= (params.topMargin + params.bottomMargin)
        }

        setMeasuredDimension(width, height)
    }

    companion object {
        // 가이드 영역의 가로/세로 비율
        private const val GUIDE_ASPECT_RATIO = 1.5858f
    }
}
