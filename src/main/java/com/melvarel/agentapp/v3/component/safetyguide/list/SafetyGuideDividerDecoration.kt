/*
 * Draws a 1dp divider under every visible row of a RecyclerView. getItemOffsets reserves that
 * height as bottom space for each item, and onDraw fills the gap across the parent's full width.
 * The fill uses a paint whose color is read from the theme the first time it is needed.
 */
package com.melvarel.agentapp.v3.component.safetyguide.list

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

class SafetyGuideDividerDecoration(
    private val context: Context
) : RecyclerView.ItemDecoration() {
    private val dividerPaint by lazy {
        Paint().apply {
            val typedValue = TypedValue()
            context.theme.resolveAttribute(R.attr.vroongDividerPrimary, typedValue, true)
            // A zero resourceId means the attribute held a literal color in data; otherwise it
            // refers to a color resource that has to be looked up.
            color = if (typedValue.resourceId == 0) typedValue.data
            else ContextCompat.getColor(context, typedValue.resourceId)
            style = Paint.Style.FILL
        }
    }

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        super.getItemOffsets(outRect, view, parent, state)
        outRect.bottom = context.resources.run {
            // 1dp converted to pixels and rounded, e.g. 2.75 px at density 2.75 becomes 3; onDraw
            // computes the same value, so the fill matches the reserved gap.
            TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 1f, displayMetrics).roundToInt()
        }
    }

    override fun onDraw(c: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        super.onDraw(c, parent, state)
        val dithWidth = parent.width
        val dithHeight = context.resources.run {
            TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 1f, displayMetrics).roundToInt()
        }
        (0 until parent.childCount).forEach { viewIndex ->
            val view = parent.getChildAt(viewIndex)
            // view.y includes any translation, so dividers follow rows while they animate; e.g. a
            // y of 120.4 and a height of 96 round to a top of 216 and, at 3 px, a bottom of 219.
            val dividerTop = (view.y + view.height).roundToInt()
            val dividerBottom = dividerTop + dithHeight
            c.drawRect(Rect(0, dividerTop, dithWidth, dividerBottom), dividerPaint)
        }
    }

    companion object
}
