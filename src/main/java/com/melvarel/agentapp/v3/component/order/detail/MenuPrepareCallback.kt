/*
 * A menu callback that leaves the menu it receives unchanged.
 */
package com.melvarel.agentapp.v3.component.order.detail

import android.view.Menu

internal object MenuPrepareCallback : (Menu) -> Unit {
    override fun invoke(it: Menu) = Unit
}
