/*
 * Sets the typeface on the measuring paint as well as the drawing paint, so text is laid out with
 * the widths of the same glyphs that are drawn.
 */
package app.ui.widget

import android.graphics.Typeface
import android.text.TextPaint
import android.text.style.MetricAffectingSpan

/**
 * Draws the spanned text with the given typeface (a font resource loaded at run time), which
 * android.text.style.TypefaceSpan only takes from API 28.
 */
open class TypefaceSpan(private val typeface: Typeface) : MetricAffectingSpan() {

    override fun updateDrawState(paint: TextPaint) {
        paint.typeface = typeface
    }

    override fun updateMeasureState(paint: TextPaint) {
        paint.typeface = typeface
    }
}
