/*
 * Uploads the agent's recorded state for each of the three user order actions. An Otto subscriber
 * receives UserOrderActionEvent, reads the stored snapshot for that order and sends it, with the
 * device id, as a single AgentActionDto. Bus registration is switched by the lifecycle callbacks,
 * so events arrive only while the subscriber is registered.
 */
package com.melvarel.agentapp.v3.common.service

import network.data.agent.AgentDataInfraService
import com.melvarel.agentapp.v3.common.model.event.UserOrderActionEvent
import com.squareup.otto.Subscribe
import net.fenvinex.android.architecture.core.DeviceIdProvider
import net.fenvinex.android.architecture.core.ErrorReporter
import net.fenvinex.android.lastmile.common.base.LifecycleCallbacks
import net.fenvinex.android.network.data.agent.model.AgentActionDto
import net.fenvinex.android.network.data.agent.model.AgentActionTypeDto

class OrderActionLogger(
    private val dataStore: AgentStateTracker,
    private val agentDataInfraService: AgentDataInfraService,
    private val bus: com.squareup.otto.Bus,
    private val deviceIdProvider: DeviceIdProvider
) : LifecycleCallbacks {

    private var registered = false

    private fun uploadAction(dto: AgentActionDto) {
        // Subscribed on the IO scheduler; the outcome is only logged, with no retry and nothing
        // returned to the caller.
        agentDataInfraService.sendAgentActions(arrayListOf(dto))
            .subscribeOn(io.reactivex.schedulers.Schedulers.io())
            .subscribe({
                ErrorReporter.info(TAG, "sent whatever: ${dto.type} (${dto.selectedAt})")
            }, { e ->
                ErrorReporter.error(TAG, "failed to send whatever: ${dto.type} (${dto.selectedAt}", e)
            })
    }

    private val busListener = object {
        @Subscribe
        fun onUserOrderActionEvent(event: UserOrderActionEvent) {
            val oldState = dataStore.getSnapshot(event.orderId)
            // Events for orders without a snapshot are dropped; the payload comes entirely from
            // the snapshot, including selectedOrderId, not from the event.
            if (oldState != null) {
                val actionTypeDto = when (event.actionType) {
                    UserOrderActionEvent.ActionType.CLAIM -> AgentActionTypeDto.TAKE_ORDER
                    UserOrderActionEvent.ActionType.PICK_UP -> AgentActionTypeDto.PICK_UP_ORDER
                    UserOrderActionEvent.ActionType.COMPLETE -> AgentActionTypeDto.DELIVER_ORDER
                }

                uploadAction(
                    AgentActionDto(
                        oldState.agent,
                        deviceIdProvider.getDeviceId(),
                        actionTypeDto,
                        oldState.inprogress,
                        oldState.pending,
                        oldState.selectedOrderId.toString(),
                        false,
                        oldState.selectedAt
                    )
                )
            }
        }
    }

    @Synchronized
    override fun onEnter() {
        // The flag keeps register and unregister paired, since Otto rejects unregistering an
        // object it does not hold; onEnter unregisters and onExit registers.
        if (registered) {
            registered = false
            bus.unregister(busListener)
        }
    }

    @Synchronized
    override fun onExit() {
        if (!registered) {
            registered = true
            bus.register(busListener)
        }
    }

    companion object {
        private const val TAG = "OrderActionLogger"
    }
}
