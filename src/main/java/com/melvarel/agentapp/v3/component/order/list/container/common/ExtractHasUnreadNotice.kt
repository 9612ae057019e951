/*
 * Reads hasUnreadNotice from the main screen's global redux state; the order list uses this flag
 * to choose which drawer button icon to show.
 */
package com.melvarel.agentapp.v3.component.order.list.container.common

import com.melvarel.agentapp.v3.component.main.State
import io.reactivex.functions.Function
import net.fenvinex.android.architecture.redux.GlobalState

internal object ExtractHasUnreadNotice : Function<GlobalState<State>, Boolean> {
  override fun apply(state: GlobalState<State>) = state.subState.hasUnreadNotice
}
