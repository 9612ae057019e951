/*
 * Extends the common Redux extra handler for this app. Errors from UiAction.ErrorOccurred go to a
 * lazily built ErrorHandler, and Route extras become activity launches for a result. Every other
 * extra falls back to the parent's handling.
 */
package com.melvarel.agentapp.v3.base

import androidx.lifecycle.Lifecycle
import com.melvarel.agentapp.v3.common.service.AccountManager
import com.trello.rxlifecycle3.LifecycleProvider
import net.fenvinex.android.architecture.redux.UiAction
import net.fenvinex.android.architecture.redux.core.ReduxEvent
import net.fenvinex.android.architecture.redux.core.ContextDelegate
import net.fenvinex.android.lastmile.common.base.CommonReduxExtraHandler
import net.fenvinex.android.lastmile.common.common.service.DialogManager
import net.fenvinex.android.lastmile.common.common.service.StringProvider
import net.fenvinex.android.lastmile.common.common.service.Toaster

open class AgentExtraHandler(
  tag: String = "AgentExtraHandler",
  contextDelegate: ContextDelegate,
  stringProvider: StringProvider,
  protected val dialogManager: DialogManager,
  toaster: Toaster,
  rxLifecycleProvider: LifecycleProvider<Lifecycle.Event>,
  protected val accountManager: AccountManager
) : CommonReduxExtraHandler(tag, contextDelegate, stringProvider, toaster, rxLifecycleProvider) {

  /**
   * Built on first access, so getContext() is only read once an error actually needs handling;
   * later calls reuse the same instance.
   */
  val errorHandler: ErrorHandler by lazy {
    ErrorHandler.create(getContext(), dialogManager, toaster, accountManager)
  }

  override fun onInput(error: UiAction.ErrorOccurred) {
    errorHandler.handleSubmitError(error.error)
  }

  override fun onExtraEvent(extra: ReduxEvent.Extra) {
    if (extra is Route) {
      val intent = ActivityNavigator.createIntent(getContext(), extra)
      // The route's requestCode is passed along so the returning result can be matched to this
      // launch.
      startActivityForResult(intent, extra.requestCode)
    } else super.onExtraEvent(extra)
  }

  companion object
}
