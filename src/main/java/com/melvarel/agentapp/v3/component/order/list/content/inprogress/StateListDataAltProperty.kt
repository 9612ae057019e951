/*
 * Property reference to State.listData, the value that reduceData stores. get returns it as is, so
 * callers must handle null, which is the State default until data arrives.
 */
package com.melvarel.agentapp.v3.component.order.list.content.inprogress

import kotlin.jvm.internal.PropertyReference1Impl
import kotlin.reflect.KProperty1

internal class StateListDataAltProperty : PropertyReference1Impl(State::class.java, "listData", "getListData()Lcom/melvarel/agentapp/v3/component/order/list/content/inprogress/ListData;", 0) {
    public override fun get(receiver: Any?): Any? {
        return (receiver as State).listData
    }

    public companion object {
        public val instance: KProperty1<State, ListData?> = StateListDataAltProperty() as KProperty1<State, ListData?>
    }
}
