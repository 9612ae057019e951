/*
 * Base view model that delegates every AppComponent member to the component it is built with and
 * implements StringProvider by forwarding both string lookups to component.strings, so subclasses
 * can resolve resources and reach the application context directly.
 */
package com.melvarel.agentapp.v3.base

import android.content.Context
import net.fenvinex.android.lastmile.common.base.CommonViewModel
import net.fenvinex.android.lastmile.common.common.service.StringProvider

open class AgentViewModel<T>(
  private val component: AppComponent,
  tag: String = "AgentViewModel",
  stateful: Boolean = false
) : CommonViewModel<T>(tag, component.networkMonitor, stateful), AppComponent by component, StringProvider {

  /**
   * Read once at construction; later lookups go to this captured provider.
   */
  private val stringProvider: StringProvider = component.strings
  private val applicationContext: Context = component.application.applicationContext

  override fun getString(resId: Int): String {
    return stringProvider.getString(resId)
  }

  override fun getFormattedString(resId: Int, vararg formatArgs: Any): String {
    return stringProvider.getFormattedString(resId, *formatArgs)
  }

  protected fun getAppContext(): Context {
    return applicationContext
  }
}
