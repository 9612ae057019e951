/*
 * A text view that, once given a positive ratio by the layout attribute or the aspectRatio setter,
 * measures normally and then measures again with one side resized so the final width divided by
 * height equals that ratio.
 */
package net.fenvinex.android.component.widget.view

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView
import com.melvarel.agentapp.R

class FixedAspectRatioTextView : AppCompatTextView {

  /**
   * -1 means unset; any value at or below zero skips the resizing in onMeasure.
   */
  private var ratio = -1F

  var aspectRatio: Float
    get() = ratio
    set(aspectRatio) {
      ratio = aspectRatio
      requestLayout()
    }

  constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
    init(context, attrs)
  }

  private fun init(context: Context, attrs: AttributeSet?) {
    context.obtainStyledAttributes(attrs, R.styleable.FixedAspectRatioTextView).run {
      ratio = getFloat(R.styleable.FixedAspectRatioTextView_aspectRatio, ratio)
      recycle()
    }
  }

  override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
    super.onMeasure(widthMeasureSpec, heightMeasureSpec)
    if (aspectRatio <= 0F) return

    var width = measuredWidth
    var height = measuredHeight

    // Change one side so that width / height matches aspectRatio
    if (height.toFloat() / width.toFloat() > aspectRatio) {
      // For example, ratio 2 on 100x300 gives 300/100 = 3 > 2, so width becomes 600; on 300x100
      // height becomes 150 instead.
      width = Math.round(height * aspectRatio)
    } else {
      height = Math.round(width / aspectRatio)
    }

    super.onMeasure(
      MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY),
      MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY)
    )
  }
}
