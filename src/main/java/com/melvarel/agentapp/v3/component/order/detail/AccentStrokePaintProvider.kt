/*
 * Builds a stroke Paint in the theme's accent color, with its width taken from the progress bar,
 * resolving both on every call.
 */
package com.melvarel.agentapp.v3.component.order.detail

import android.graphics.Paint
import android.util.TypedValue
import androidx.core.content.ContextCompat
import com.melvarel.agentapp.R

internal class AccentStrokePaintProvider(
    private val view: ClaimOrderOverlayProgressBar
) : () -> Paint {
    override fun invoke(): Paint = Paint().apply {
        val context = view.context
        val typedValue = TypedValue()
        context.theme.resolveAttribute(R.attr.vroongAccent, typedValue, true)
        val resId = typedValue.resourceId
        color = if (resId != 0) ContextCompat.getColor(context, resId) else typedValue.data
        style = Paint.Style.STROKE
        // The width is read at each invoke, so a later change to view.strokeWidth affects only
        // Paints built after it.
        strokeWidth = view.strokeWidth
    }
}
