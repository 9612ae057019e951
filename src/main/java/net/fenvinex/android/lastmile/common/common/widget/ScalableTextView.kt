/*
 * Scales the text once when the view is built and again after every setTextAppearance, which
 * resets the size from the style before the current font scale is applied.
 */
package net.fenvinex.android.lastmile.common.common.widget

import android.content.Context
import android.util.AttributeSet
import android.util.TypedValue
import androidx.appcompat.widget.AppCompatTextView
import net.fenvinex.android.lastmile.common.common.service.FontScaleManager

/**
 * A text view whose text size follows the app's font size setting: the size from the layout or
 * from a text appearance is multiplied by the current font scale.
 */
open class ScalableTextView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = android.R.attr.textViewStyle
) : AppCompatTextView(context, attrs, defStyleAttr) {

    init {
        applyFontScale()
    }

    override fun setTextAppearance(resId: Int) {
        super.setTextAppearance(resId)
        applyFontScale()
    }

    private fun applyFontScale() {
        // super.setTextSize takes pixels and bypasses overrides; a 16px size at scale 1.5 becomes
        // 24px, and because the base is the current size, it runs only right after a fresh size.
        super.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize * FontScaleManager.scaleFor(context).scale().toFloat())
    }
}
