/*
 * Shows a fixed return badge: an icon and a label centered in a horizontal row over a filled shape
 * in the vroongUrgent theme color. Its content never changes after construction. Only draw does
 * work on each pass, rebuilding the path from the current size.
 */
package com.melvarel.agentapp.v3.common.widget

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Path
import android.util.AttributeSet
import android.util.TypedValue
import android.view.Gravity
import android.widget.LinearLayout
import androidx.appcompat.widget.AppCompatImageView
import androidx.core.content.ContextCompat
import androidx.core.widget.TextViewCompat
import com.melvarel.agentapp.R
import kotlin.math.roundToInt
import net.fenvinex.android.lastmile.common.common.widget.ScalableTextView

class OrderReturnView(
    context: Context,
    attrs: AttributeSet?
) : LinearLayout(context, attrs) {
    /**
     * Both paint and backgroundColor are lazy, so their declaration order does not matter. The
     * color is resolved when paint is first used in draw.
     */
    private val paint by lazy {
        Paint().apply {
            style = Paint.Style.FILL
            color = backgroundColor
        }
    }
    private val backgroundColor by lazy {
        val typedValue = TypedValue()
        context.theme.resolveAttribute(R.attr.vroongUrgent, typedValue, true)
        val resourceId = typedValue.resourceId
        // A zero resourceId means a literal color in data; otherwise the color resource is loaded.
        if (resourceId == 0) typedValue.data else ContextCompat.getColor(context, resourceId)
    }
    private val slopeWidth by lazy { dpToPx(14.0f) }
    private val path = Path()
    private val icReturn by lazy { AppCompatImageView(context).apply { setImageResource(R.drawable.ic_order_return) } }
    private val returnText by lazy {
        ScalableTextView(context).apply {
            setText(R.string.order_list_return)
            TextViewCompat.setTextAppearance(this, R.style.TextAppearance_Vroong_ControlContentSecondary_Light_10)
        }
    }

    init {
        orientation = HORIZONTAL
        gravity = Gravity.CENTER
        setWillNotDraw(false)
        // The 17dp right padding is wider than the 14dp slope, so the content clears the slanted
        // right edge.
        setPadding(dpToPx(9.0f), dpToPx(4.0f), dpToPx(17.0f), dpToPx(4.0f))

        addView(icReturn)
        addView(returnText, LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT).apply {
            leftMargin = dpToPx(8.0f)
        })
    }

    private fun dpToPx(dp: Float): Int {
        return TypedValue.applyDimension(
            TypedValue.COMPLEX_UNIT_DIP,
            dp,
            context.resources.displayMetrics
        ).roundToInt()
    }

    /**
     * The right edge slants inward: the top spans 0 to width and the bottom spans 0 to width minus
     * slopeWidth. For example, 200px wide with a 28px slope gives a bottom edge from 0 to 172.
     */
    override fun draw(canvas: Canvas) {
        path.reset()
        path.moveTo(0.0f, 0.0f)
        path.lineTo(width.toFloat(), 0.0f)
        path.lineTo(width.toFloat() - slopeWidth, height.toFloat())
        path.lineTo(0.0f, height.toFloat())
        path.close()
        canvas.drawPath(path, paint)
        // The shape is painted before super.draw so the icon and text appear above it.
        super.draw(canvas)
    }
}
