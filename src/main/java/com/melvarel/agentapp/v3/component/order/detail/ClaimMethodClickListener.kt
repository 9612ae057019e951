/*
 * Turns a view click into a claim request by passing the held id and claim method to the settings'
 * claim listener.
 */
package com.melvarel.agentapp.v3.component.order.detail

import android.view.View
import com.melvarel.agentapp.v3.common.model.OrderClaimMethod

class ClaimMethodClickListener (private val id: Any?, private val settings: ImprovementSettings, private val method: OrderClaimMethod) : (View) -> Boolean {
    override fun invoke(p1: View): Boolean {
        // A null id returns false and skips the listener, while an id that is not a Number throws
        // ClassCastException.
        id?.run {
            settings.onClaimListener.invoke((this as Number).toLong(), method)
            return true
        }
        return false
    }
}
