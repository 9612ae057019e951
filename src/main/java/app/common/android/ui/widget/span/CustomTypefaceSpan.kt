package app.common.android.ui.widget.span

import android.graphics.Typeface
import app.ui.widget.TypefaceSpan

/**
 * Draws the spanned text with the given typeface.
 */
class CustomTypefaceSpan(typeface: Typeface) : TypefaceSpan(typeface)
