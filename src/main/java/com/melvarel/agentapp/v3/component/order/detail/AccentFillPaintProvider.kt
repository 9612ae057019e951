/*
 * Builds a fill Paint in the theme's accent color for a ClaimOrderOverlayProgressBar, resolving
 * the theme on every call.
 */
package com.melvarel.agentapp.v3.component.order.detail

import android.graphics.Paint
import android.util.TypedValue
import androidx.core.content.ContextCompat
import com.melvarel.agentapp.R

internal class AccentFillPaintProvider(
    private val view: ClaimOrderOverlayProgressBar
) : () -> Paint {
    override fun invoke(): Paint = Paint().apply {
        val context = view.context
        val typedValue = TypedValue()
        context.theme.resolveAttribute(R.attr.vroongAccent, typedValue, true)
        val resId = typedValue.resourceId
        // A nonzero resourceId means the attribute points to a color resource; otherwise the
        // resolved data holds the color itself.
        color = if (resId != 0) ContextCompat.getColor(context, resId) else typedValue.data
        style = Paint.Style.FILL
    }
}
