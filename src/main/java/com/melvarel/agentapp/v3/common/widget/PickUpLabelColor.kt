/*
 * Resolves the vroongLabelPrimary theme attribute in the pick-up view's context and returns it as
 * a color int on each invocation.
 */
package com.melvarel.agentapp.v3.common.widget

import android.util.TypedValue
import androidx.core.content.ContextCompat
import com.melvarel.agentapp.R

internal class PickUpLabelColor(private val view: OrderPickUpView) : () -> Int {
    override fun invoke(): Int {
        val context = view.context
        val typedValue = TypedValue()
        context.theme.resolveAttribute(R.attr.vroongLabelPrimary, typedValue, true)
        val resourceId = typedValue.resourceId
        // A zero resourceId means a literal color stored in data; otherwise the color resource is
        // loaded through ContextCompat.
        return if (resourceId == 0) typedValue.data else ContextCompat.getColor(context, resourceId)
    }
}
