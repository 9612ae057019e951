package com.melvarel.agentapp.v3.component.order.list.container.common

import com.melvarel.agentapp.v3.component.main.MainState
import io.reactivex.functions.Function
import net.fenvinex.android.architecture.redux.GlobalState

internal object ExtractHasUnreadNotice : Function<GlobalState<MainState>, Boolean> {
  /**
   * Reduces the global main state to the one flag that picks the drawer icon.
   */
  override fun apply(state: GlobalState<MainState>) = state.subState.hasUnreadNotice
}
