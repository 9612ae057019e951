/*
 * Resolves the vroongWindowSecondaryBackground theme attribute in the indicator's context and
 * returns it as a color int on every invocation.
 */
package com.melvarel.agentapp.v3.common.widget

import android.util.TypedValue
import androidx.core.content.ContextCompat
import com.melvarel.agentapp.R

internal class IndicatorBackgroundColor(
    private val indicator: OrderNotificationIndicator
) : () -> Int {
    override fun invoke(): Int {
        val context = indicator.context
        val typedValue = TypedValue()
        context.theme.resolveAttribute(R.attr.vroongWindowSecondaryBackground, typedValue, true)
        val resourceId = typedValue.resourceId
        // A zero resourceId means the attribute held a literal color in data; otherwise it names a
        // color resource loaded through ContextCompat.
        return if (resourceId == 0) typedValue.data else ContextCompat.getColor(context, resourceId)
    }
}
