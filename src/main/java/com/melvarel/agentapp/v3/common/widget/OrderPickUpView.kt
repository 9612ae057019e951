/*
 * Builds a fixed pick-up badge: an icon followed by a white 12sp text label in a horizontal row,
 * over a filled shape whose right edge slants inward towards the bottom. Both children are created
 * lazily and added once in init. draw traces the shape from the current width and height on each
 * pass, then lets LinearLayout draw the children over it.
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
import com.melvarel.agentapp.R
import kotlin.math.roundToInt
import net.fenvinex.android.lastmile.common.common.widget.ScalableTextView

class OrderPickUpView(
    context: Context,
    attrs: AttributeSet?
) : LinearLayout(context, attrs) {

    private val backgroundColor by lazy {
        ContextCompat.getColor(context, R.color.colorOrderPickUpBg)
    }

    private val slopeWidth by lazy {
        dpToPx(17f)
    }

    private val paint by lazy {
        Paint().also { paint ->
            paint.isAntiAlias = true
            paint.style = Paint.Style.FILL
            paint.color = backgroundColor
        }
    }

    private val path = Path()

    private val icPickUp by lazy {
        AppCompatImageView(context).apply {
            background = ContextCompat.getDrawable(context, R.drawable.ic_pick_up)
        }
    }

    private val pickUpText by lazy {
        ScalableTextView(context).apply {
            text = "픽업"
            setTextSize(TypedValue.COMPLEX_UNIT_SP, 12f)
            setTextColor(ContextCompat.getColor(context, R.color.colorWhite))
        }
    }

    init {
        orientation = LinearLayout.HORIZONTAL
        gravity = Gravity.CENTER
        // Needed so the framework calls draw() on this layout, which has no background.
        setWillNotDraw(false)
        // The right padding of 17dp matches slopeWidth, so the children stay left of the slanted
        // edge at every height.
        setPadding(dpToPx(9f), dpToPx(4f), dpToPx(17f), dpToPx(4f))

        addView(icPickUp)

        addView(pickUpText, LayoutParams(
            LayoutParams.WRAP_CONTENT,
            LayoutParams.WRAP_CONTENT).apply {
            leftMargin = dpToPx(8f)
        })
    }

    private fun dpToPx(dp: Float): Int {
        val metrics = context.resources.displayMetrics
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, metrics).roundToInt()
    }

    override fun draw(canvas: Canvas) {

        path.reset()
        path.moveTo(0f, 0f)
        path.lineTo(width.toFloat(), 0f)
        // The bottom-right corner sits slopeWidth in from the edge: with width 120px and
        // slopeWidth 34px, the slant runs from (120, 0) to (86, height).
        path.lineTo((width - slopeWidth).toFloat(), height.toFloat())
        path.lineTo(0f, height.toFloat())
        path.close()

        canvas.drawPath(path, paint)
        super.draw(canvas)
    }

    companion object
}
