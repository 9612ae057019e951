/*
 * Creates a new ScalableTextView on every call, carrying the pick-up string and a light 10 text
 * appearance, so each caller gets its own view instance.
 */
package com.melvarel.agentapp.v3.common.widget

import androidx.core.widget.TextViewCompat
import com.melvarel.agentapp.R
import net.fenvinex.android.lastmile.common.common.widget.ScalableTextView

internal class PickUpTextFactory(private val view: OrderPickUpView) : () -> ScalableTextView {
    override fun invoke(): ScalableTextView {
        return ScalableTextView(view.context).apply {
            setText(R.string.order_list_pick_up)
            TextViewCompat.setTextAppearance(this, R.style.TextAppearance_Vroong_ControlContentSecondary_Light_10)
        }
    }
}
