/*
 * Puts a 2dp gap above every RecyclerView item that has an adapter position, and fills a strip of
 * the same height below each attached child with the theme's divider color. getItemOffsets
 * reserves the space, and onDraw paints into it on every frame. The paint and the gap size are
 * resolved lazily on first use, so the context's theme and display metrics must be ready by then.
 */
package com.melvarel.agentapp.v3.component.schedule.detail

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

internal class DayDividerDecoration(private val context: Context) : RecyclerView.ItemDecoration() {

  private val dividerPaint: Paint by lazy {
    val typedValue = TypedValue()
        .apply { context.theme.resolveAttribute(R.attr.vroongDividerPrimary, this, true) }
    // resourceId is 0 when the attribute resolves to a literal color rather than a resource
    // reference, so the raw data is used as the color in that case.
    val colorResId = typedValue.resourceId

    Paint().apply {
      color = if (colorResId == 0) {
        typedValue.data
      } else {
        ContextCompat.getColor(context, colorResId)
      }
      style = Paint.Style.FILL
    }
  }

  /**
   * Converts 2dp to pixels and rounds the result; for example, at density 3.0 this gives 6 px.
   */
  private val gapHeight: Int by lazy {
    TypedValue.applyDimension(
        TypedValue.COMPLEX_UNIT_DIP,
        2f,
        context.resources.displayMetrics
    ).roundToInt()
  }

  override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
    super.getItemOffsets(outRect, view, parent, state)

    // Views with no adapter position, such as ones being removed, get no offset.
    when (parent.getChildAdapterPosition(view)) {
      RecyclerView.NO_POSITION -> return
      else -> {
        outRect.top = gapHeight
      }
    }
  }

  override fun onDraw(canvas: Canvas, parent: RecyclerView, state: RecyclerView.State) {
    super.onDraw(canvas, parent, state)
    val right = parent.width
    val childCount = parent.childCount
    (0 until childCount).forEach { i ->
      val child = parent.getChildAt(i)
      when (parent.getChildAdapterPosition(child)) {
        RecyclerView.NO_POSITION -> return@forEach
        else -> {
          // child.y includes translation, so the strip follows children while they animate; it
          // starts at the child's bottom edge and spans the full parent width.
          val top = (child.y + child.height).roundToInt()
          val bottom = top + gapHeight
          val r = Rect(0, top, right, bottom)
          canvas.drawRect(r, dividerPaint)
        }
      }
    }
  }
}
