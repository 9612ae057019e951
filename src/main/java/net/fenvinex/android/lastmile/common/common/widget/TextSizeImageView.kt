/*
 * An image view that lets the normal measure pass run and then multiplies the measured width and
 * height by the FontScaleManager scale, rounding to whole pixels.
 */
package net.fenvinex.android.lastmile.common.common.widget

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatImageView
import net.fenvinex.android.lastmile.common.common.service.FontScaleManager
import kotlin.math.roundToInt

/**
 * An icon that sits beside scalable text: its measured size grows and shrinks with the app's font
 * scale, so it keeps its size relative to the text.
 */
open class TextSizeImageView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : AppCompatImageView(context, attrs, defStyleAttr) {

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        val scale = FontScaleManager.scaleFor(context).scale().toFloat()
        // A 24x24 measurement at scale 1.25 becomes 30x30; the measure spec is not checked again,
        // so the result can exceed it.
        setMeasuredDimension((measuredWidth * scale).roundToInt(), (measuredHeight * scale).roundToInt())
    }
}
