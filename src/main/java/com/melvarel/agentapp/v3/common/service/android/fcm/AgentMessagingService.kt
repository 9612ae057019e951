/*
 * Receives push messages and passes each one to the handler chosen by its "type" data entry, and
 * re-registers the device when the push token changes. The handler table is built lazily on the
 * first message, from the application's account manager, event bus and a single Moshi instance, so
 * every handler of one service instance shares these objects. Unknown types and handler exceptions
 * are logged rather than thrown, so one bad message does not end message handling.
 */
package com.melvarel.agentapp.v3.common.service.android.fcm

import com.google.firebase.messaging.FirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage
import com.melvarel.agentapp.v3.base.AgentApplication
import com.melvarel.agentapp.v3.common.service.android.DeviceRegistrationWorker
import net.fenvinex.android.architecture.core.ErrorReporter
import net.fenvinex.android.architecture.core.MoshiFactory

/**
 * The push entry point. A message's "type" names the handler HandlerFactory builds for it; the
 * handler gets the message's data and the time it was sent.
 */
class AgentMessagingService : FirebaseMessagingService() {

    /**
     * lazy delays the cast of application until the first message arrives. A type is matched only
     * when it equals one of these keys exactly, and REMOTE_CONFIG_SYNC gets the service itself as
     * its context.
     */
    private val handlers: Map<String, FcmHandler> by lazy {
        val app = application as AgentApplication
        val factory = HandlerFactory()
        val moshi = MoshiFactory.buildMoshi()
        val accountManager = app.accountManager
        // One publisher wraps the bus and is shared by every handler that publishes events.
        val publisher = factory.createMainThreadPublisher(app.bus)
        mapOf(
            "AGENT_OFF_DUTY" to factory.createAgentOffDutyHandler(accountManager, publisher),
            "AGENT_STATUS_INVALIDATED" to factory.createAgentStatusInvalidatedHandler(accountManager, publisher),
            "ASSIGNING_TYPE_CHANGED" to factory.createAssigningTypeHandler(accountManager, moshi, publisher),
            "CASH_PAYMENT_CANCELED" to factory.createCashPaymentCanceledHandler(moshi, accountManager, publisher),
            "CUSTOM_NOTIFICATION" to factory.createCustomNotificationHandler(moshi, accountManager, publisher),
            "DRIVER_LICENSE_CHANGED" to factory.createDriverLicenseHandler(accountManager, moshi, publisher),
            "ENFORCED_ASSIGNMENT_CONFIRM" to factory.createEnforcedAssignmentConfirmHandler(moshi, publisher),
            "FORCE_LOGOUT" to factory.createForceLogoutHandler(accountManager),
            "MCASH_ADJUSTMENT_ADDED" to factory.createMcashAdjustmentAddedHandler(publisher),
            "MCASH_BALANCE_CHANGED" to factory.createMcashBalanceChangedHandler(publisher),
            "ORDER_FILTERING_CHANGED" to factory.createOrderFilteringChangedHandler(moshi, publisher),
            "ORDER_RETURN_REQUESTED" to factory.createOrderReturnRequestedHandler(accountManager, publisher),
            "ORDER_STATUS_CHANGED" to factory.createOrderStatusChangedHandler(moshi, accountManager, publisher),
            "ORDER_UPDATED" to factory.createOrderUpdatedHandler(moshi, accountManager, publisher),
            "ORDER_UPDATES_CONFIRMED" to factory.createOrderUpdatesConfirmedHandler(publisher),
            "PICK_UP_DELAY_TIME_CHANGED" to factory.createPickUpDelayTimeChangedHandler(publisher),
            "PICK_UP_DELAY_TIME_RESET" to factory.createPickUpDelayTimeResetHandler(publisher),
            "REMOTE_AGENT_LOCATION_CREATED" to factory.createRemoteAgentLocationCreatedHandler(accountManager, publisher),
            "REMOTE_AGENT_LOCATION_EXPIRED" to factory.createRemoteAgentLocationExpiredHandler(accountManager, publisher),
            "REMOTE_CONFIG_SYNC" to factory.createContextHandler(this)
        )
    }

    override fun onMessageReceived(message: RemoteMessage) {
        val data = message.data
        val type = data[KEY_TYPE]
        // A missing "type" looks up null and is logged the same way as an unknown type; return
        // ends the call without handling anything.
        val handler = handlers[type] ?: return ErrorReporter.log(TAG, "unknown message type: $type")
        try {
            // sentTime is the message's send time in milliseconds, passed to the handler together
            // with the data map.
            handler.handle(data, message.sentTime)
        } catch (e: Exception) {
            ErrorReporter.log(TAG, "message $type not handled", e)
        }
    }

    // A new push token is registered for the signed-in agent.
    override fun onNewToken(token: String) {
        // With no signed-in account, the new token is not registered here.
        val account = (application as AgentApplication).accountManager.getAccount() ?: return
        DeviceRegistrationWorker.enqueue(this, account, DeviceRegistrationWorker.Action.ADD)
    }

    companion object {
        private const val TAG = "AgentMessagingService"
        const val KEY_TYPE = "type"
    }
}
