/*
 * A button that multiplies its resolved text size by the factor from FontScaleManager.scaleFor,
 * once at construction and again each time a text appearance is applied.
 */
package net.fenvinex.android.lastmile.common.common.widget

import android.content.Context
import android.util.AttributeSet
import android.util.TypedValue
import androidx.appcompat.widget.AppCompatButton
import net.fenvinex.android.lastmile.common.common.service.FontScaleManager

/**
 * A button whose text size follows the app's font size setting, like [ScalableTextView].
 */
open class ScalableButton @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = android.R.attr.buttonStyle
) : AppCompatButton(context, attrs, defStyleAttr) {

    init {
        applyFontScale()
    }

    override fun setTextAppearance(resId: Int) {
        super.setTextAppearance(resId)
        applyFontScale()
    }

    private fun applyFontScale() {
        // Each call multiplies whatever size is current, so it must follow a step that sets the
        // size afresh, as construction and setTextAppearance do.
        super.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize * FontScaleManager.scaleFor(context).scale().toFloat())
    }
}
