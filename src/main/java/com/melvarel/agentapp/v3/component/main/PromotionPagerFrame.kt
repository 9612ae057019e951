/*
 * Lays out a frame whose height is a third of its width. When intercept is set, it asks its parent
 * not to intercept touches from the down event until up or cancel, so the gesture stays with the
 * content inside.
 */
package com.melvarel.agentapp.v3.component.main

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.widget.FrameLayout

class PromotionPagerFrame : FrameLayout {
  /**
   * Off by default; when off, touch handling is the plain FrameLayout behaviour.
   */
  var intercept: Boolean = false

  constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)

  override fun onInterceptTouchEvent(ev: MotionEvent?): Boolean {
    if (intercept) {
      when (ev?.action) {
        MotionEvent.ACTION_DOWN -> parent.requestDisallowInterceptTouchEvent(true)
        MotionEvent.ACTION_UP -> parent.requestDisallowInterceptTouchEvent(false)
        MotionEvent.ACTION_CANCEL -> parent.requestDisallowInterceptTouchEvent(false)
      }
    }
    return super.onInterceptTouchEvent(ev)
  }

  override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
    // A width of 1080 px gives an exact height of 360 px, whatever height the parent offered.
    val measuredWidth = MeasureSpec.getSize(widthMeasureSpec)
    // The frame is always a third as high as it is wide.
    val height = measuredWidth / 3
    super.onMeasure(
      MeasureSpec.makeMeasureSpec(measuredWidth, MeasureSpec.EXACTLY),
      MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY)
    )
  }

  companion object {
  }
}
