/*
 * Wraps each connectivity flag in a ConnectionStateChanged action carrying that same flag.
 */
package net.fenvinex.android.lastmile.common.base

import io.reactivex.functions.Function
import net.fenvinex.android.architecture.redux.UiAction

object ConnectivityChangeMapper : Function<Boolean, UiAction.ConnectionStateChanged> {
    override fun apply(t: Boolean): UiAction.ConnectionStateChanged = UiAction.ConnectionStateChanged(t)
}
