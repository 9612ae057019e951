/*
 * Property reference to State.listData with the same getter as StateListDataAltProperty. The
 * result is this screen's ListData, or null until reduceData stores a value.
 */
package com.melvarel.agentapp.v3.component.order.list.content.inprogress

import kotlin.jvm.internal.PropertyReference1Impl
import kotlin.reflect.KProperty1

internal class StateListDataProperty : PropertyReference1Impl(State::class.java, "listData", "getListData()Lcom/melvarel/agentapp/v3/component/order/list/content/inprogress/ListData;", 0) {
    public override fun get(receiver: Any?): Any? {
        return (receiver as State).listData
    }

    public companion object {
        public val instance: KProperty1<State, ListData?> = StateListDataProperty() as KProperty1<State, ListData?>
    }
}
