/*
 * Forwards Otto bus events into the main Redux store while registered, from create to destroy.
 * Each McashAdjustmentAddedEvent marks an unread mcash adjustment.
 */
package com.melvarel.agentapp.v3.component.main

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.OnLifecycleEvent
import com.melvarel.agentapp.v3.common.model.event.McashAdjustmentAddedEvent
import com.melvarel.agentapp.v3.common.service.RemoteConfig
import com.squareup.otto.Bus
import com.squareup.otto.Subscribe
import net.fenvinex.android.architecture.redux.BaseReduxComponent
import net.fenvinex.android.architecture.redux.core.ContextDelegate

class BusEventHandler(
    contextDelegate: ContextDelegate,
    private val bus: Bus,
    remoteConfig: RemoteConfig
) : BaseReduxComponent(contextDelegate) {
    @OnLifecycleEvent(Lifecycle.Event.ON_CREATE)
    fun onCreate() {
        // Paired with bus.unregister(this) in onDestroy, on the same instance.
        bus.register(this)
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    fun onDestroy() {
        bus.unregister(this)
    }

    @Subscribe
    fun onMcashAdjustmentAddedEvent(event: McashAdjustmentAddedEvent) {
        // The event's contents are ignored, and this handler only ever sets the flag to true.
        dispatch(MainAction.SetHasUnreadMcashAdjustment(true))
    }

    companion object
}
