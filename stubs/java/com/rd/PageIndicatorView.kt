// Stand-in for PageIndicatorView: a row of dots, one per page, with the selected page's dot filled.
package com.rd

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.util.AttributeSet
import android.view.View

/**
 * Draws count dots of fixed size, spacing and colours, filling the one at selection; the XML
 * attributes reach only View, unlike the library, which reads its own and animates the change.
 */
class PageIndicatorView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : View(context, attrs) {

    private val density = resources.displayMetrics.density
    private val radius = 3f * density
    private val spacing = 8f * density
    private val selectedPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply { color = Color.WHITE }
    private val unselectedPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply { color = Color.argb(0x80, 0xFF, 0xFF, 0xFF) }

    // The number of dots. The selection stays within them.
    var count: Int = 3
        set(value) {
            field = value.coerceAtLeast(0)
            selection = selection.coerceIn(0, (field - 1).coerceAtLeast(0))
            requestLayout()
            invalidate()
        }

    var selection: Int = 0
        private set

    // Selects the dot for the given page; out-of-range pages are ignored.
    fun setSelected(position: Int) {
        if (position !in 0 until count || position == selection) return
        selection = position
        invalidate()
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val width = if (count > 0) (count * 2 * radius + (count - 1) * spacing).toInt() else 0
        val height = (2 * radius).toInt()
        setMeasuredDimension(
            resolveSize(width + paddingLeft + paddingRight, widthMeasureSpec),
            resolveSize(height + paddingTop + paddingBottom, heightMeasureSpec)
        )
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        val y = paddingTop + radius
        for (index in 0 until count) {
            val x = paddingLeft + radius + index * (2 * radius + spacing)
            canvas.drawCircle(x, y, radius, if (index == selection) selectedPaint else unselectedPaint)
        }
    }
}
