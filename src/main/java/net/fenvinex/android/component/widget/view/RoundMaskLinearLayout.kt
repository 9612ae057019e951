/*
 * A linear layout that reads four corner radii from its attributes into a RoundedClipPath, updates
 * it with the new and old size on every size change, and clips the canvas with it before drawing
 * its background and children.
 */
package net.fenvinex.android.component.widget.view

import android.content.Context
import android.graphics.Canvas
import android.util.AttributeSet
import android.widget.LinearLayout
import com.melvarel.agentapp.R

class RoundMaskLinearLayout : LinearLayout {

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
    // Ensures the overridden draw() runs even when there is no background, since drawing could
    // otherwise bypass it.
    setWillNotDraw(false)
    setClipChildren(true)
    context.obtainStyledAttributes(
      attrs,
      R.styleable.RoundMaskLinearLayout,
      defStyleAttr,
      defStyleRes
    )
      .also {
        helper =
          RoundedClipPath(
            it.getDimension(R.styleable.RoundMaskLinearLayout_roundMaskLeftTop, 0F),
            it.getDimension(R.styleable.RoundMaskLinearLayout_roundMaskRightTop, 0F),
            it.getDimension(R.styleable.RoundMaskLinearLayout_roundMaskRightBottom, 0F),
            it.getDimension(R.styleable.RoundMaskLinearLayout_roundMaskLeftBottom, 0F)
          )
      }.recycle()
  }

  override fun draw(canvas: Canvas) {
    // Clipping has to come before super.draw so everything the layout draws is masked.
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
