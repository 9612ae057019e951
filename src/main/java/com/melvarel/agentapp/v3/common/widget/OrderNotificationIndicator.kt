/*
 * Draws a speech-bubble shape behind its vertically stacked children: a filled rounded rectangle
 * with a downward-pointing triangle centred under it, both in one deep-blue paint. init sets
 * orientation, padding and the corner radius from XML, and reserves extra bottom padding so
 * children sit above the triangle. draw rebuilds the shape from the current size on each pass,
 * then lets LinearLayout paint the children on top.
 */
package com.melvarel.agentapp.v3.common.widget

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Path
import android.graphics.PointF
import android.graphics.RectF
import android.util.AttributeSet
import android.util.TypedValue
import android.view.Gravity
import android.widget.LinearLayout
import androidx.core.content.ContextCompat
import com.melvarel.agentapp.R
import kotlin.math.roundToInt

class OrderNotificationIndicator(
    context: Context,
    attrs: AttributeSet?
) : LinearLayout(context, attrs) {

    private val backgroundColor by lazy {
        ContextCompat.getColor(context, R.color.colorDeepBlue)
    }

    private val triangleHeight by lazy {
        dpToPx(12f)
    }

    private val paint by lazy {
        Paint().also { paint ->
            paint.isAntiAlias = true
            paint.style = Paint.Style.FILL
            paint.color = backgroundColor
        }
    }

    private val bounds = RectF()
    private val path = Path()

    private var cornerRadius: Float = 0f

    init {
        init(context, attrs)
    }

    private fun init(
        context: Context,
        attrs: AttributeSet? = null,
        defStyleAttr: Int = 0,
        defStyleRes: Int = 0
    ) {
        orientation = LinearLayout.VERTICAL

        val vertical = dpToPx(3f)
        val horizontal = dpToPx(16f)

        // The bottom padding adds triangleHeight so content stays inside the rectangle; at density
        // 2, 3dp + 12dp gives 6 + 24 = 30px.
        setPadding(horizontal, vertical, horizontal, vertical + triangleHeight)
        gravity = Gravity.CENTER_VERTICAL
        minimumHeight = dpToPx(30f)

        // Without this the framework can skip draw() for a layout with no background, and the
        // bubble would never be painted.
        setWillNotDraw(false)

        val a = context.obtainStyledAttributes(attrs, R.styleable.OrderNotificationIndicator, defStyleAttr, defStyleRes)
        // A missing attribute leaves 0, which gives square corners.
        cornerRadius = a.getDimension(0, 0f)
        a.recycle()
    }

    private fun dpToPx(dp: Float): Int {
        val metrics = context.resources.displayMetrics
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, metrics).roundToInt()
    }

    private val leftCorner = PointF()
    private val rightCorner = PointF()
    private val apex = PointF()

    override fun draw(canvas: Canvas) {
        bounds.set(
            0f,
            0f,
            width.toFloat(),
            (height - triangleHeight).toFloat()
        )

        path.reset()

        val center = width / 2
        // The triangle base is 2 × triangleHeight wide: with width 200px and triangleHeight 24px
        // it runs from x 76 to 124, with the apex at (100, height).
        leftCorner.set((center - triangleHeight).toFloat(), (height - triangleHeight).toFloat() )
        rightCorner.set((center + triangleHeight).toFloat(), (height - triangleHeight).toFloat() )
        apex.set(center.toFloat(), height.toFloat() )

        path.moveTo(leftCorner.x, leftCorner.y)
        path.lineTo(rightCorner.x, rightCorner.y)
        path.lineTo(apex.x, apex.y)
        path.lineTo(leftCorner.x, leftCorner.y)
        path.close()

        canvas.drawRoundRect(bounds, cornerRadius, cornerRadius, paint)
        canvas.drawPath(path, paint)

        // Called last so the children draw over the bubble.
        super.draw(canvas)
    }

    companion object
}
