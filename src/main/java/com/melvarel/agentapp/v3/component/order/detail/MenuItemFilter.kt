/*
 * A menu item predicate that returns false for every item.
 */
package com.melvarel.agentapp.v3.component.order.detail

import android.view.MenuItem

internal object MenuItemFilter : (MenuItem) -> Boolean {
    override fun invoke(it: MenuItem): Boolean = false
}
