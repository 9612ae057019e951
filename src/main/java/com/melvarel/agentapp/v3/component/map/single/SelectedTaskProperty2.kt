/*
 * Singleton reference to State.selectedTask, an OrderTask per its getter signature; get casts any
 * receiver to State, so passing another type fails, and returns selectedTask.
 */
package com.melvarel.agentapp.v3.component.map.single

import kotlin.jvm.internal.PropertyReference1Impl
import kotlin.reflect.KProperty1

internal class SelectedTaskProperty2 private constructor() : PropertyReference1Impl(
    State::class.java,
    "selectedTask",
    "getSelectedTask()Lcom/melvarel/agentapp/v3/component/map/OrderTask;",
    0
) {
    override fun get(receiver: Any?): Any? {
        return (receiver as State).selectedTask
    }

    companion object {
        val selectedTaskProperty: KProperty1<*, *> = SelectedTaskProperty2()
    }
}
