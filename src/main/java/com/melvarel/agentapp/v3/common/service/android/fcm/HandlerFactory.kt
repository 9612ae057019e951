/*
 * Builds each FCM handler from the dependencies it needs and returns it typed as FcmHandler, so
 * callers hold one common type. Most handlers receive a bound reference to post on a Publisher
 * rather than the Publisher itself, and that reference is how they deliver their events. The
 * Publisher from createMainThreadPublisher wraps an Otto Bus and runs bus.post on the main thread:
 * directly when already there, otherwise queued through a main-looper Handler. Callers therefore
 * create a publisher before calling any factory method that takes one. The factory holds no state,
 * so every call builds a new handler.
 */
package com.melvarel.agentapp.v3.common.service.android.fcm

import android.content.Context
import com.squareup.moshi.Moshi
import com.melvarel.agentapp.v3.common.service.AccountManager
import com.melvarel.agentapp.v3.common.service.android.fcm.handler.AgentOffDutyHandler
import com.melvarel.agentapp.v3.common.service.android.fcm.handler.AgentStatusInvalidatedHandler
import com.melvarel.agentapp.v3.common.service.android.fcm.handler.AssigningTypeHandler
import com.melvarel.agentapp.v3.common.service.android.fcm.handler.CashPaymentCanceledHandler
import com.melvarel.agentapp.v3.common.service.android.fcm.handler.CustomNotificationHandler
import com.melvarel.agentapp.v3.common.service.android.fcm.handler.DriverLicenseHandler
import com.melvarel.agentapp.v3.common.service.android.fcm.handler.ForceLogoutHandler
import com.melvarel.agentapp.v3.common.service.android.fcm.handler.McashAdjustmentAddedHandler
import com.melvarel.agentapp.v3.common.service.android.fcm.handler.McashBalanceChangedHandler
import com.melvarel.agentapp.v3.common.service.android.fcm.handler.OrderFilteringChangedHandler
import com.melvarel.agentapp.v3.common.service.android.fcm.handler.OrderReturnRequestedHandler
import com.melvarel.agentapp.v3.common.service.android.fcm.handler.OrderStatusChangedHandler
import com.melvarel.agentapp.v3.common.service.android.fcm.handler.OrderUpdatedHandler
import com.melvarel.agentapp.v3.common.service.android.fcm.handler.OrderUpdatesConfirmedHandler
import com.melvarel.agentapp.v3.common.service.android.fcm.handler.PickUpDelayTimeChangedHandler
import com.melvarel.agentapp.v3.common.service.android.fcm.handler.PickUpDelayTimeResetHandler
import com.melvarel.agentapp.v3.common.service.android.fcm.handler.RemoteAgentLocationCreatedHandler
import com.melvarel.agentapp.v3.common.service.android.fcm.handler.RemoteAgentLocationExpiredHandler
import com.melvarel.agentapp.v3.common.service.android.fcm.handler.RemoteConfigSyncHandler
import com.melvarel.agentapp.v3.common.service.android.fcm.handler.EnforcedAssignmentConfirmHandler
import com.squareup.otto.Bus

/**
 * Creates the FCM message handlers, wiring each one to the publisher that delivers its events.
 */
class HandlerFactory {

    /**
     * This is the only handler here built from an Android Context, and it gets neither an account
     * manager nor a publisher.
     */
    fun createContextHandler(context: Context): FcmHandler {
        return RemoteConfigSyncHandler(context)
    }

    /**
     * publisher::post is a bound reference, so the handler keeps posting to the publisher instance
     * captured at this call, whatever the caller holds later.
     */
    fun createRemoteAgentLocationExpiredHandler(
            accountManager: AccountManager,
            publisher: Publisher): FcmHandler = RemoteAgentLocationExpiredHandler(accountManager, publisher::post)

    fun createRemoteAgentLocationCreatedHandler(
            accountManager: AccountManager,
            publisher: Publisher): FcmHandler = RemoteAgentLocationCreatedHandler(accountManager, publisher::post)

    /**
     * Takes only the publisher, so this handler receives no account manager and no Moshi instance.
     */
    fun createPickUpDelayTimeResetHandler(
            publisher: Publisher): FcmHandler = PickUpDelayTimeResetHandler(publisher::post)

    fun createPickUpDelayTimeChangedHandler(
            publisher: Publisher): FcmHandler = PickUpDelayTimeChangedHandler(publisher::post)

    fun createOrderUpdatesConfirmedHandler(
            publisher: Publisher): FcmHandler = OrderUpdatesConfirmedHandler(publisher::post)

    /**
     * The Moshi instance is passed through as given, so the handler parses with whatever adapters
     * that instance was built with.
     */
    fun createOrderUpdatedHandler(
            moshi: Moshi,
            accountManager: AccountManager,
            publisher: Publisher): FcmHandler = OrderUpdatedHandler(moshi, accountManager, publisher::post)

    fun createOrderStatusChangedHandler(
            moshi: Moshi,
            accountManager: AccountManager,
            publisher: Publisher): FcmHandler = OrderStatusChangedHandler(moshi, accountManager, publisher::post)

    fun createOrderReturnRequestedHandler(
            accountManager: AccountManager,
            publisher: Publisher): FcmHandler = OrderReturnRequestedHandler(accountManager, publisher::post)

    fun createOrderFilteringChangedHandler(
            moshi: Moshi,
            publisher: Publisher): FcmHandler = OrderFilteringChangedHandler(moshi, publisher::post)

    fun createMcashBalanceChangedHandler(
            publisher: Publisher): FcmHandler = McashBalanceChangedHandler(publisher::post)

    fun createMcashAdjustmentAddedHandler(
            publisher: Publisher): FcmHandler = McashAdjustmentAddedHandler(publisher::post)

    /**
     * Along with the context handler and the assigning-type handler, this one is given no
     * publisher, only the account manager.
     */
    fun createForceLogoutHandler(
            accountManager: AccountManager): FcmHandler = ForceLogoutHandler(accountManager)

    fun createEnforcedAssignmentConfirmHandler(
            moshi: Moshi,
            publisher: Publisher): FcmHandler = EnforcedAssignmentConfirmHandler(moshi, publisher::post)

    /**
     * Arguments go in the order account manager, Moshi, publisher, which differs from the
     * Moshi-first order used for the order handlers. Keep it matching the DriverLicenseHandler
     * constructor as called here.
     */
    fun createDriverLicenseHandler(
            accountManager: AccountManager,
            moshi: Moshi,
            publisher: Publisher): FcmHandler = DriverLicenseHandler(accountManager, moshi, publisher::post)

    fun createCustomNotificationHandler(
            moshi: Moshi,
            accountManager: AccountManager,
            publisher: Publisher): FcmHandler = CustomNotificationHandler(moshi, publisher::post)

    fun createCashPaymentCanceledHandler(
            moshi: Moshi,
            accountManager: AccountManager,
            publisher: Publisher): FcmHandler = CashPaymentCanceledHandler(moshi, accountManager, publisher::post)

    /**
     * The handler takes only the account manager: it reads its payload from the message data and
     * posts no event, so moshi and publisher are not passed on.
     */
    fun createAssigningTypeHandler(
            accountManager: AccountManager,
            moshi: Moshi,
            publisher: Publisher): FcmHandler = AssigningTypeHandler(accountManager)

    /**
     * Wired like the off-duty handler: the account manager plus the bound post reference.
     */
    fun createAgentStatusInvalidatedHandler(
            accountManager: AccountManager,
            publisher: Publisher
    ): FcmHandler = AgentStatusInvalidatedHandler(accountManager,
            publisher::post)

    fun createAgentOffDutyHandler(
            accountManager: AccountManager,
            publisher: Publisher): FcmHandler = AgentOffDutyHandler(accountManager, publisher::post)

    /**
     * Returned as Publisher so callers depend only on post. This may be called off the main
     * thread, because MainThreadPublisher binds its Handler to the main looper explicitly instead
     * of the calling thread's looper.
     */
    fun createMainThreadPublisher(bus: Bus): Publisher {
        return MainThreadPublisher(bus)
    }
}
