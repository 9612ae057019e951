package com.melvarel.agentapp.v3.component.order.detail

import android.view.View

/**
 * INVISIBLE and GONE views both yield false here.
 */
internal object VisibleViewPredicate : (View) -> Boolean {
    /**
     * true if the view's visibility is VISIBLE
     */
    override fun invoke(p1: View) = p1.visibility == View.VISIBLE
}
