/*
 * A frame layout that clips its background and children to a rounded shape built from four corner
 * radii read from layout attributes. RoundedClipPath holds that shape: it is updated in
 * onSizeChanged and applied to the canvas at the start of each draw.
 */
package net.fenvinex.android.component.widget.view

import android.content.Context
import android.graphics.Canvas
import android.util.AttributeSet
import android.widget.FrameLayout
import com.melvarel.agentapp.R

class RoundMaskFrameLayout : FrameLayout {

  private lateinit var helper: RoundedClipPath

  constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
    init(context, attrs)
  }

  private fun init(
      context: Context,
      attrs: AttributeSet? = null,
      defStyleAttr: Int = 0,
      defStyleRes: Int = 0
  ) {
    // Without this, a frame layout with no background may skip draw() and go straight to drawing
    // children, bypassing the clip.
    setWillNotDraw(false)
    setClipChildren(true)
    context.obtainStyledAttributes(attrs, R.styleable.RoundMaskFrameLayout, defStyleAttr, defStyleRes).also {
      // A corner with no attribute gets radius 0.
      helper =
          RoundedClipPath(
              it.getDimension(R.styleable.RoundMaskFrameLayout_roundMaskLeftTop, 0F),
              it.getDimension(R.styleable.RoundMaskFrameLayout_roundMaskRightTop, 0F),
              it.getDimension(R.styleable.RoundMaskFrameLayout_roundMaskRightBottom, 0F),
              it.getDimension(R.styleable.RoundMaskFrameLayout_roundMaskLeftBottom, 0F)
          )
    }.recycle()
  }

  override fun draw(canvas: Canvas) {
    helper.clip(canvas)
    super.draw(canvas)
  }

  override fun onSizeChanged(
      w: Int,
      h: Int,
      oldw: Int,
      oldh: Int
  ) {
    super.onSizeChanged(w, h, oldw, oldh)
    helper.updatePath(w, h, oldw, oldh)
  }
}
