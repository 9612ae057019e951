/*
 * Puts the generated order service behind an interface of RxJava Singles. Each method forwards its
 * request to the service with null as the extra argument and subscribes on an injected scheduler,
 * which create defaults to the IO scheduler. Claim, pickup and deliver also publish a
 * UserOrderActionEvent on an Otto bus once the call succeeds. That event is routed to the main
 * thread first. Nothing else is shared between calls.
 */
package com.melvarel.agentapp.v3.common.service

import android.os.Handler
import android.os.Looper
import app.agent.api.OrderApi as OrderService
import com.melvarel.agentapp.v3.common.model.event.UserOrderActionEvent
import io.reactivex.Scheduler
import io.reactivex.Single
import io.reactivex.schedulers.Schedulers
import net.fenvinex.android.network.lastmile.agent.model.AdjustPickupReq
import net.fenvinex.android.network.lastmile.agent.model.CancelPaymentReq
import net.fenvinex.android.network.lastmile.agent.model.CheckQrPickupRes
import net.fenvinex.android.network.lastmile.agent.model.ClaimOrderRes
import net.fenvinex.android.network.lastmile.agent.model.ConfirmOrderUpdatesReq
import net.fenvinex.android.network.lastmile.agent.model.DeliveredPhotoLocationReq
import net.fenvinex.android.network.lastmile.agent.model.DeliveredPhotoLocationRequiredRes
import net.fenvinex.android.network.lastmile.agent.model.DeliveredPhotoLocationRes
import net.fenvinex.android.network.lastmile.agent.model.DeliveredPhotoRequiredRes
import net.fenvinex.android.network.lastmile.agent.model.EnforcedAssignmentConfirmReq
import net.fenvinex.android.network.lastmile.agent.model.FindConfirmRequiredOrderUpdatesRes
import net.fenvinex.android.network.lastmile.agent.model.FindOrderEventsRes
import net.fenvinex.android.network.lastmile.agent.model.GetMyGiveUpPlanRes
import net.fenvinex.android.network.lastmile.agent.model.GetOrderOverloadAndDeliveryGuideRes
import net.fenvinex.android.network.lastmile.agent.model.GetOrderPayHistoryReq
import net.fenvinex.android.network.lastmile.agent.model.GetOrderPayHistoryRes
import net.fenvinex.android.network.lastmile.agent.model.GiveUpMyOrderReq
import net.fenvinex.android.network.lastmile.agent.model.GiveUpMyOrderRes
import net.fenvinex.android.network.lastmile.agent.model.ListMyOrdersReq
import net.fenvinex.android.network.lastmile.agent.model.ListMyOrdersRes
import net.fenvinex.android.network.lastmile.agent.model.ListSubmittedOrdersReq
import net.fenvinex.android.network.lastmile.agent.model.ListSubmittedOrdersRes
import net.fenvinex.android.network.lastmile.agent.model.PickupOrderReq
import net.fenvinex.android.network.lastmile.agent.model.SendReceiptSmsReq
import net.fenvinex.android.network.lastmile.agent.model.SubmitCashReceiptReq
import net.fenvinex.android.network.lastmile.agent.model.SubmitPaymentReq
import net.fenvinex.android.network.lastmile.agent.model.UpdateDeliveredPhotoReq
import net.fenvinex.android.network.lastmile.common.model.OrderReq
import net.fenvinex.android.network.lastmile.common.model.OrderRes
import net.fenvinex.android.network.lastmile.common.model.UnitRes

interface OrderApi {
    /**
     * Overriding functions inherit this default, so callers can call listMyOrders() with no
     * request on either the interface or the implementation.
     */
    fun listMyOrders(
        req: ListMyOrdersReq = ListMyOrdersReq()
    ): Single<ListMyOrdersRes>

    fun listSubmittedOrders(req: ListSubmittedOrdersReq): Single<ListSubmittedOrdersRes>

    fun getOrderDetail(req: OrderReq): Single<OrderRes>

    fun getOrderPayHistory(req: GetOrderPayHistoryReq): Single<GetOrderPayHistoryRes>

    fun getOrderOverloadAndDeliveryGuide(req: OrderReq): Single<GetOrderOverloadAndDeliveryGuideRes>

    fun getMyGiveUpPlan(req: OrderReq): Single<GetMyGiveUpPlanRes>

    fun giveUpMyOrder(req: GiveUpMyOrderReq): Single<GiveUpMyOrderRes>

    fun findConfirmRequiredOrderUpdates(req: OrderReq): Single<FindConfirmRequiredOrderUpdatesRes>

    fun confirmOrderUpdates(req: ConfirmOrderUpdatesReq): Single<UnitRes>

    fun findOrderEvents(req: OrderReq): Single<FindOrderEventsRes>

    fun claimOrder(req: OrderReq): Single<ClaimOrderRes>

    fun pickupOrder(req: PickupOrderReq): Single<OrderRes>

    fun deliverOrder(req: OrderReq): Single<OrderRes>

    fun cancelPayment(req: CancelPaymentReq): Single<UnitRes>

    fun submitPayment(req: SubmitPaymentReq): Single<UnitRes>

    fun checkQrPickup(id: Long): Single<CheckQrPickupRes>

    fun submitCashReceipt(req: SubmitCashReceiptReq): Single<UnitRes>

    fun sendReceiptSms(req: SendReceiptSmsReq): Single<UnitRes>

    fun adjustPickup(req: AdjustPickupReq): Single<OrderRes>

    fun getDeliveredLocationRequired(id: Long): Single<DeliveredPhotoLocationRequiredRes>

    fun enforcedAssignmentConfirm(req: EnforcedAssignmentConfirmReq): Single<UnitRes>

    fun getDeliveredPhotoRequired(id: Long): Single<DeliveredPhotoRequiredRes>

    fun updateDeliveredPhoto(id: Long, req: UpdateDeliveredPhotoReq): Single<UnitRes>

    fun updateDeliveredLocation(id: Long, req: DeliveredPhotoLocationReq): Single<DeliveredPhotoLocationRes>

    fun getDeliveredLocation(id: Long): Single<DeliveredPhotoLocationRes>

    companion object {
        // Single construction point for the implementation. A caller can pass another scheduler to
        // control where every service call is subscribed.
        fun create(
            service: OrderService,
            bus: com.squareup.otto.Bus,
            subscribeScheduler: Scheduler = Schedulers.io()
        ): OrderApi = OrderApiImpl(service, bus, subscribeScheduler)
    }

    /**
     * Stateless apart from the lazily created handler. Each call builds an independent Single, so
     * nothing runs until the returned Single is subscribed.
     */
    class OrderApiImpl(
        private val service: OrderService,
        private val bus: com.squareup.otto.Bus,
        private val subscribeScheduler: Scheduler
    ) : OrderApi {
        /**
         * Built only the first time an event must be moved off a background thread. It is bound to
         * the main looper, so the posted runnables run there.
         */
        private val mainHandler by lazy { Handler(Looper.getMainLooper()) }

        // Events are always delivered on the main thread
        private fun postEvent(event: Any) {
            // Off the main thread, the same function is re-queued on the main looper. There the
            // check passes, so the recursion stops after one hop. In that case the post is
            // asynchronous, and the Single's subscriber may receive its result before bus
            // subscribers see the event.
            if (Looper.myLooper() == Looper.getMainLooper()) {
                bus.post(event)
            } else {
                mainHandler.post { postEvent(event) }
            }
        }

        /**
         * The return type is inferred from the service call and must still match the interface's
         * Single<ListMyOrdersRes>.
         */
        override fun listMyOrders(req: ListMyOrdersReq) =
            service.listMyOrders(req, null)
                .subscribeOn(subscribeScheduler)

        override fun listSubmittedOrders(req: ListSubmittedOrdersReq): Single<ListSubmittedOrdersRes> =
            service.listSubmittedOrders(req, null)
                .subscribeOn(subscribeScheduler)

        override fun getOrderDetail(req: OrderReq): Single<OrderRes> =
            service.getOrderDetail(req, null)
                .subscribeOn(subscribeScheduler)

        override fun getOrderPayHistory(req: GetOrderPayHistoryReq): Single<GetOrderPayHistoryRes> =
            service.getOrderPayHistory(req, null)
                .subscribeOn(subscribeScheduler)

        override fun getOrderOverloadAndDeliveryGuide(req: OrderReq): Single<GetOrderOverloadAndDeliveryGuideRes> =
            service.getOrderOverloadAndDeliveryGuide(req, null)
                .subscribeOn(subscribeScheduler)

        override fun getMyGiveUpPlan(req: OrderReq): Single<GetMyGiveUpPlanRes> =
            service.getMyGiveUpPlan(req, null)
                .subscribeOn(subscribeScheduler)

        override fun giveUpMyOrder(req: GiveUpMyOrderReq): Single<GiveUpMyOrderRes> =
            service.giveUpMyOrder(req, null)
                .subscribeOn(subscribeScheduler)

        override fun findConfirmRequiredOrderUpdates(req: OrderReq): Single<FindConfirmRequiredOrderUpdatesRes> =
            service.findConfirmRequiredOrderUpdates(req, null)
                .subscribeOn(subscribeScheduler)

        override fun confirmOrderUpdates(req: ConfirmOrderUpdatesReq): Single<UnitRes> =
            service.confirmOrderUpdates(req, null)
                .subscribeOn(subscribeScheduler)

        override fun findOrderEvents(req: OrderReq): Single<FindOrderEventsRes> =
            service.findOrderEvents(req, null)
                .subscribeOn(subscribeScheduler)

        /**
         * doOnSuccess runs on whatever thread delivers the result, before downstream onSuccess.
         * postEvent handles the thread switch. If res.order is null, the !! throws
         * NullPointerException inside doOnSuccess. The Single then fails with that error and no
         * event is posted.
         */
        override fun claimOrder(req: OrderReq): Single<ClaimOrderRes> =
            service.claimOrder(req, null)
                .subscribeOn(subscribeScheduler)
                .doOnSuccess({ res ->
                    postEvent(UserOrderActionEvent(res.order!!.id, UserOrderActionEvent.ActionType.CLAIM))
                })

        /**
         * Same pattern as claimOrder, tagged PICK_UP. It also uses the order id from the response,
         * not from the request.
         */
        override fun pickupOrder(req: PickupOrderReq): Single<OrderRes> =
            service.pickupOrder(req, null)
                .subscribeOn(subscribeScheduler)
                .doOnSuccess({ res ->
                    postEvent(UserOrderActionEvent(res.order!!.id, UserOrderActionEvent.ActionType.PICK_UP))
                })

        /**
         * A successful delivery is reported with the COMPLETE action type.
         */
        override fun deliverOrder(req: OrderReq): Single<OrderRes> =
            service.deliverOrder(req, null)
                .subscribeOn(subscribeScheduler)
                .doOnSuccess({ res ->
                    postEvent(UserOrderActionEvent(res.order!!.id, UserOrderActionEvent.ActionType.COMPLETE))
                })

        /**
         * These remaining calls only forward and subscribe. They post no bus event and leave
         * errors and responses untouched.
         */
        override fun cancelPayment(req: CancelPaymentReq) = service.cancelPayment(req, null).subscribeOn(subscribeScheduler)
        override fun submitPayment(req: SubmitPaymentReq) = service.submitPayment(req, null).subscribeOn(subscribeScheduler)
        override fun checkQrPickup(id: Long) = service.checkQrPickup(id, null).subscribeOn(subscribeScheduler)
        override fun submitCashReceipt(req: SubmitCashReceiptReq) =
            service.submitCashReceipt(req, null).subscribeOn(subscribeScheduler)

        override fun sendReceiptSms(req: SendReceiptSmsReq) = service.sendReceiptSms(req, null).subscribeOn(subscribeScheduler)
        override fun adjustPickup(req: AdjustPickupReq) = service.adjustPickup(req, null).subscribeOn(subscribeScheduler)
        /**
         * The interface name differs from the service method it calls, deliveredLocationRequired.
         * The same holds for getDeliveredPhotoRequired below.
         */
        override fun getDeliveredLocationRequired(id: Long) = service.deliveredLocationRequired(id, null).subscribeOn(subscribeScheduler)
        override fun enforcedAssignmentConfirm(req: EnforcedAssignmentConfirmReq) =
            service.enforcedAssignmentConfirm(req, null).subscribeOn(subscribeScheduler)

        override fun getDeliveredPhotoRequired(id: Long) = service.deliveredPhotoRequired(id, null).subscribeOn(subscribeScheduler)
        /**
         * The order id travels as its own argument next to the request body.
         * updateDeliveredLocation follows the same shape.
         */
        override fun updateDeliveredPhoto(id: Long, req: UpdateDeliveredPhotoReq) =
            service.updateDeliveredPhoto(id, req, null).subscribeOn(subscribeScheduler)

        override fun updateDeliveredLocation(id: Long, req: DeliveredPhotoLocationReq) =
            service.updateDeliveredLocation(id, req, null).subscribeOn(subscribeScheduler)

        override fun getDeliveredLocation(id: Long) =
            service.getDeliveredLocation(id, null).subscribeOn(subscribeScheduler)
    }
}
