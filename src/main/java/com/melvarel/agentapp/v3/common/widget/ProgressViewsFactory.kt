/*
 * Collects views from the progress view's binding into a ProgressGroup. progressTimeFrame is
 * passed as the first argument, and the remaining three views follow as a spread vararg.
 */
package com.melvarel.agentapp.v3.common.widget

import android.view.View

internal class ProgressViewsFactory(
    private val view: OrderProgressView
) : () -> OrderProgressView.ProgressGroup {
    override fun invoke(): OrderProgressView.ProgressGroup {
        return OrderProgressView.ProgressGroup(
            OrderProgressView.getBinding(view).progressTimeFrame,
            *arrayOf<View>(
                OrderProgressView.getBinding(view).progressStartIndicator,
                OrderProgressView.getBinding(view).progressIndicatorFrame,
                OrderProgressView.getBinding(view).remainTimeFrame
            )
        )
    }
}
