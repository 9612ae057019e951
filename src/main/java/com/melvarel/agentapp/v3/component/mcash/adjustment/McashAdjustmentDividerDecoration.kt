/*
 * Separates RecyclerView items with a filled 4dp band. Every item gets 4dp of empty space above
 * it. onDraw paints a full-width band of the same height just below each visible child, so the
 * band fills the gap reserved above the next item. The band colour comes from a theme attribute,
 * resolved once on the first draw.
 */
package com.melvarel.agentapp.v3.component.mcash.adjustment

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Rect
import android.util.TypedValue
import android.view.View
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.melvarel.agentapp.R
import kotlin.math.roundToInt

internal class McashAdjustmentDividerDecoration(private val context: Context) :
    RecyclerView.ItemDecoration() {

    override fun getItemOffsets(
        outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State
    ) {
        super.getItemOffsets(outRect, view, parent, state)

        // 4dp is converted to pixels at the device density and rounded; onDraw uses the same
        // value, so the band exactly fills the gap.
        outRect.top = TypedValue.applyDimension(
            TypedValue.COMPLEX_UNIT_DIP,
            4f,
            context.resources.displayMetrics
        ).roundToInt()
    }

    override fun onDraw(canvas: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        super.onDraw(canvas, parent, state)

        val containerWidth = parent.width
        val dividerHeight = TypedValue.applyDimension(
            TypedValue.COMPLEX_UNIT_DIP, 4f, context.resources.displayMetrics
        ).roundToInt()

        for (i in 0 until parent.childCount) {
            val child = parent.getChildAt(i)
            // child.y includes any translation, so the band follows an item while it is animating.
            val top = (child.y + child.height).roundToInt()

            val rect = Rect(0, top, containerWidth, (top + dividerHeight))
            canvas.drawRect(rect, dividerPaint)
        }
    }

    private val dividerPaint by lazy {
        Paint().apply {
            TypedValue().also {
                context.theme.resolveAttribute(R.attr.vroongDividerPrimary, it, true)
                color =
                    when (it.resourceId) {
                        // A resourceId of 0 means the attribute held a literal colour in data
                        // rather than a reference to a colour resource.
                        0 -> it.data
                        else -> ContextCompat.getColor(context, it.resourceId)
                    }
                style = Paint.Style.FILL
            }
        }
    }
}
