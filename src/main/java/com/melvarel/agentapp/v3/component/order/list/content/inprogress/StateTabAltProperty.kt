/*
 * Property reference to State.tab, which starts as ALL and which selectTab replaces. get casts the
 * receiver to State and returns the tab.
 */
package com.melvarel.agentapp.v3.component.order.list.content.inprogress

import kotlin.jvm.internal.PropertyReference1Impl
import kotlin.reflect.KProperty1

internal class StateTabAltProperty : PropertyReference1Impl(State::class.java, "tab", "getTab()Lcom/melvarel/agentapp/v3/component/order/list/content/inprogress/InprogressOrderListTab;", 0) {
    public override fun get(receiver: Any?): Any {
        return (receiver as State).tab
    }

    public companion object {
        public val instance: KProperty1<State, InprogressOrderListTab> = StateTabAltProperty() as KProperty1<State, InprogressOrderListTab>
    }
}
