/*
 * Keeps the state of one order's detail screen and runs its requests. Each request method reads
 * the state with withState and returns early when there is no orderId or its own Async is Loading.
 * It then runs an Rx Single through execute, whose reducer stores the Async. On success the
 * reducer folds the order in with applyOrderUpdate, and, when the agent's work ends, also applies
 * applyTerminateReason. Pushed events and payment callbacks change state through setState and
 * ignore other orders; only the pick-up retry count lives outside the state.
 */
package com.melvarel.agentapp.v3.component.order.detail

import android.content.Intent
import dagger.assisted.Assisted
import dagger.assisted.AssistedFactory
import dagger.assisted.AssistedInject
import app.mvrx.base.MvRxViewModel
import com.airbnb.mvrx.FragmentViewModelContext
import com.airbnb.mvrx.Loading
import com.airbnb.mvrx.MvRxViewModelFactory
import com.airbnb.mvrx.Success
import com.airbnb.mvrx.ViewModelContext
import com.melvarel.agentapp.v3.common.model.OrderClaimMethod
import com.melvarel.agentapp.v3.common.service.AccountManager
import com.melvarel.agentapp.v3.common.service.OrderApi
import com.melvarel.agentapp.v3.common.service.kicc.KiccPaymentManager
import com.melvarel.agentapp.v3.common.service.kis.KisPaymentManager
import io.reactivex.Single
import io.reactivex.functions.BiFunction
import net.fenvinex.android.network.lastmile.common.model.OrderDto
import net.fenvinex.android.network.lastmile.common.model.OrderStatusDto
import net.fenvinex.android.network.lastmile.common.model.PaymentRelayTypeDto

/**
 * Order detail: loads the order, its unconfirmed updates and delivered-photo requirements, and
 * runs the agent's actions on it (claim, pick up, deliver, give up, cash and card payments).
 * Each action that ends the agent's work on the order records a TerminateReason.
 */
class OrderDetailViewModel @AssistedInject constructor(
    @Assisted initialState: State,
    private val accountManager: AccountManager,
    private val orderService: OrderApi,
    private val kisService: KisPaymentManager,
    private val kiccService: KiccPaymentManager
) : MvRxViewModel<State>(initialState) {

    // Pick-up attempts that failed for the current order; sent with the next pick-up request.
    private var pickUpRetryCount = 0

    /**
     * Read on every access, so a change of the signed-in account is seen. It is null with no
     * account, which turns off the another-agent checks.
     */
    private val myAgentId: Long?
        get() = accountManager.getAccount()?.agentId

    fun loadOrder() = withState { state ->
        val orderId = state.orderId ?: return@withState
        if (state.getOrderAsync is Loading) return@withState
        // execute's reducer runs for Loading, Success and Fail alike. async() yields the order
        // only on Success, so a failure keeps the last order shown.
        orderService.getOrderDetail(orderId).execute { async ->
            val order = async()
            val next = copy(getOrderAsync = async)
            if (order != null) next.applyLoadedOrder(order) else next
        }
    }

    fun loadUpdates() = withState { state ->
        val orderId = state.orderId ?: return@withState
        if (state.getUpdatesAsync is Loading) return@withState
        // Previous updates stay on screen while loading and after a failure.
        orderService.findConfirmRequiredOrders(orderId).execute { async ->
            copy(getUpdatesAsync = async, updates = async() ?: updates)
        }
    }

    fun loadContents() = withState { state ->
        val orderId = state.orderId ?: return@withState
        if (state.getContentsAsync is Loading) return@withState
        // Both requests must succeed; one failure turns the whole zip into Fail and leaves the
        // order and updates unchanged. Unlike loadOrder, this records getContentsAsync and leaves
        // getOrderAsync as it was.
        Single.zip(
            orderService.getOrderDetail(orderId),
            orderService.findConfirmRequiredOrders(orderId),
            BiFunction<OrderDto, List<OrderUpdate>, OrderContents> { order, updates -> OrderContents(order, updates) }
        ).execute { async ->
            val contents = async()
            val next = copy(getContentsAsync = async)
            if (contents != null) next.copy(updates = contents.updates).applyLoadedOrder(contents.order) else next
        }
    }

    /**
     * A required location implies a required photo; the stored photo (and location) is read back
     * only when the server requires one.
     */
    fun loadDeliveredPhoto() = withState { state ->
        val orderId = state.orderId ?: return@withState
        if (state.deliveredPhotoAsync is Loading) return@withState
        Single.zip(
            orderService.getDeliveredPhotoRequired(orderId),
            orderService.getDeliveredLocationRequired(orderId),
            BiFunction<net.fenvinex.android.network.lastmile.agent.model.DeliveredPhotoRequiredRes,
                net.fenvinex.android.network.lastmile.agent.model.DeliveredPhotoLocationRequiredRes, PhotoMode> { photo, location ->
                when {
                    // Checked first, so a required location wins even when photo upload is not
                    // flagged: location true and photo false gives PHOTO_WITH_ADAPTED_LOCATION.
                    location.requiredDeliveredLocation -> PhotoMode.PHOTO_WITH_ADAPTED_LOCATION
                    photo.requiredDeliveredPhotoUpload -> PhotoMode.ONLY_PHOTO
                    else -> PhotoMode.NONE
                }
            }
        ).flatMap { mode ->
            if (mode == PhotoMode.NONE) {
                // With NONE, the stored photo and location are not requested at all.
                Single.just(DeliveredPhoto(null, requiredPhotoType = mode))
            } else {
                orderService.getDeliveredLocation(orderId)
                    .map { res -> DeliveredPhoto(res.photoUrl, res.location, res.locationMessage, mode) }
            }
        }.execute { async ->
            copy(deliveredPhotoAsync = async, deliveredPhoto = async() ?: deliveredPhoto)
        }
    }

    fun onReloadClicked() {
        // The two requests run independently, each with its own loading guard, so one can fail
        // while the other still shows.
        loadContents()
        loadDeliveredPhoto()
    }

    fun checkQrPickup() = withState { state ->
        val orderId = state.orderId ?: return@withState
        if (state.checkQrPickupAsync is Loading) return@withState
        orderService.checkQrPickup(orderId).execute { copy(checkQrPickupAsync = it) }
    }

    /**
     * The payment button: reads the order and what is paid so far, for the payment dialogs.
     */
    fun loadRemainBillingInfo() = withState { state ->
        val orderId = state.orderId ?: return@withState
        if (state.getRemainBillingInfoAsync is Loading) return@withState
        Single.zip(
            orderService.getOrderDetail(orderId),
            orderService.getPaidAmount(orderId),
            BiFunction<OrderDto, Double, RemainBillingInfo> { order, paid ->
                val total = order.billingAmount?.amount ?: 0.0
                // Example: a billing amount of 30000 with 12000 paid leaves 18000 remaining. A
                // missing billing amount counts as 0, so the remainder becomes minus the paid
                // amount. A null paymentRelayType makes the zip end as Fail.
                RemainBillingInfo(order.id, order.agentPurchasePermit == true, requireNotNull(order.paymentRelayType), total, total - paid)
            }
        ).execute { copy(getRemainBillingInfoAsync = it) }
    }

    fun onClaimed() = withState { state ->
        val orderId = state.orderId ?: return@withState
        if (state.claimAsync is Loading) return@withState
        orderService.claimOrder(orderId).execute { async ->
            val order = async()
            val next = copy(claimAsync = async)
            if (order != null) next.applyOrderUpdate(order).applyTerminateReason(TerminateReason.CLAIMED) else next
        }
    }

    fun pickUp() = withState { state ->
        val orderId = state.orderId ?: return@withState
        if (state.pickUpAsync is Loading) return@withState
        // The count is read when the request is built: after two failed attempts the third sends
        // 2, and a success resets it to 0.
        orderService.pickupOrder(orderId, pickUpRetryCount)
            .doOnError { pickUpRetryCount++ }
            .doOnSuccess { pickUpRetryCount = 0 }
            .execute { async ->
                val order = async()
                val next = copy(pickUpAsync = async)
                if (order != null) next.applyOrderUpdate(order).applyTerminateReason(TerminateReason.PICKED_UP) else next
            }
    }

    fun deliver() = withState { state ->
        val orderId = state.orderId ?: return@withState
        if (state.deliverAsync is Loading) return@withState
        orderService.deliverOrder(orderId).execute { async ->
            val order = async()
            val next = copy(deliverAsync = async)
            if (order != null) next.applyOrderUpdate(order).applyTerminateReason(TerminateReason.DELIVERED) else next
        }
    }

    /**
     * Gives the order up at the fee the agent accepted in the give-up dialog.
     */
    fun onGiveUpDismissed(giveUpFee: Double) = withState { state ->
        val orderId = state.orderId ?: return@withState
        if (state.giveUpAsync is Loading) return@withState
        // Giving the order up records UNASSIGNED, the same reason as an order taken away in
        // onOrderStatusChanged.
        orderService.giveUpMyOrder(orderId, giveUpFee).execute { async ->
            val order = async()
            val next = copy(giveUpAsync = async)
            if (order != null) next.applyOrderUpdate(order).applyTerminateReason(TerminateReason.UNASSIGNED) else next
        }
    }

    /**
     * Pays the amount in cash through the order's relay type, then reads the order back; a
     * payment that completes the order ends the screen.
     */
    fun makeCashPayment(amount: Double) = withState { state ->
        val order = state.order ?: return@withState
        // Needs the loaded order and not just its id, because the relay type comes from the order.
        // If either is missing, nothing is sent.
        val relayType = order.paymentRelayType ?: return@withState
        if (state.makeCashPaymentAsync is Loading) return@withState
        // andThen reads the order only after the payment completes; a failed payment skips the
        // read and leaves the Async as Fail.
        orderService.submitCashPayment(order.id, amount, relayType)
            .andThen(orderService.getOrderDetail(order.id))
            .map { updated -> CashPaymentResult(updated, amount, updated.status == OrderStatusDto.DELIVERED) }
            .execute { async ->
                val result = async()
                val next = copy(makeCashPaymentAsync = async)
                when {
                    result == null -> next
                    result.withDeliverProcess ->
                        next.applyOrderUpdate(result.order).applyTerminateReason(TerminateReason.DELIVERED_DUE_TO_CASH_PAYMENT_FINISHED)
                    else -> next.applyOrderUpdate(result.order)
                }
            }
    }

    /**
     * Sends the amount chosen in the payment dialogs to the card terminal: the KIS app for a VAN
     * order, else the KICC intent.
     */
    fun onPaymentRequested(orderId: Long, amount: Double) = withState { state ->
        val order = state.order ?: return@withState
        // A request for an order other than the one shown is dropped.
        if (order.id != orderId) return@withState
        if (order.paymentRelayType == PaymentRelayTypeDto.VAN) {
            if (state.requestKisMakeCardPaymentAsync is Loading) return@withState
            // A VAN order must carry the store business number, serial number and download
            // password. toSingleDefault(Unit) lets the Completable be recorded as an Async.
            kisService.requestCardPayment(orderId, requireNotNull(order.storeBizNo), requireNotNull(order.storeSerialNo),
                requireNotNull(order.storeDownloadPassword), amount)
                .toSingleDefault(Unit).execute { copy(requestKisMakeCardPaymentAsync = it) }
            return@withState
        }
        // Every order that is not VAN goes through KICC, including one with no relay type.
        if (state.createKiccIntentAsync is Loading) return@withState
        kiccService.requestPayment(orderId, order, amount)
            .execute { copy(createKiccIntentAsync = it) }
    }

    fun onKiccPaymentResult(data: Intent) = withState { state ->
        val orderId = state.orderId ?: return@withState
        // The result goes to the KICC manager together with the shown order's id; this method
        // changes no state.
        kiccService.handleResult(orderId, data)
    }

    /**
     * A card payment that also delivered the order ends the screen, as a cash one does.
     */
    fun onPaymentApproved(order: OrderDto, withDeliverProcess: Boolean) = setState {
        // Inside setState, orderId is the state's own, so an approval for another order leaves the
        // state unchanged.
        if (order.id != orderId) return@setState this
        // Clears the flag that setPaymentInProgress sets.
        val next = copy(hasInprogressPaymentTransaction = false).applyOrderUpdate(order)
        if (withDeliverProcess) next.applyTerminateReason(TerminateReason.DELIVERED_DUE_TO_CARD_PAYMENT_FINISHED) else next
    }

    fun setPaymentInProgress(inProgress: Boolean) = setState { copy(hasInprogressPaymentTransaction = inProgress) }

    fun setClaimMethod(method: OrderClaimMethod) = setState { copy(orderClaimMethod = method) }

    fun onLocationChanged(location: StandardLocation?) = setState { copy(location = location) }

    fun onOrderUpdated(order: OrderDto) = setState {
        if (order.id == orderId) applyOrderUpdate(order) else this
    }

    /**
     * Reloads only for the order shown; loadOrder's own guard drops the event while a load is
     * already running.
     */
    fun onOrderEventReceived(orderId: Long, sentTime: Long) = withState { state ->
        if (state.orderId == orderId) loadOrder()
    }

    /**
     * A status change pushed for this order: taken by another agent, canceled before anyone had
     * it, or taken away from this agent ends the screen; any other change is shown.
     */
    fun onOrderStatusChanged(order: OrderDto, prevAgentId: Long?) = setState {
        if (order.id != orderId) return@setState this
        val me = myAgentId
        val assignedId = order.assignedAgent?.id
        // The first matching case wins. Example with me = 7: assigned 9 ends with
        // ASSIGNED_TO_ANOTHER_AGENT. Assigned null with prevAgentId 7 ends with UNASSIGNED. A
        // canceled order with prevAgentId null ends with NOT_ASSIGNED_ORDER_CANCELED. When me is
        // null, the first case never matches.
        when {
            assignedId != null && me != null && assignedId != me ->
                applyOrderUpdate(order).applyTerminateReason(TerminateReason.ASSIGNED_TO_ANOTHER_AGENT)
            order.status == OrderStatusDto.CANCELED && prevAgentId == null ->
                applyOrderUpdate(order).applyTerminateReason(TerminateReason.NOT_ASSIGNED_ORDER_CANCELED)
            assignedId == null && prevAgentId != null && prevAgentId == me ->
                applyOrderUpdate(order).applyTerminateReason(TerminateReason.UNASSIGNED)
            else -> applyOrderUpdate(order)
        }
    }

    /**
     * The agent confirms the changed fields shown, up to the newest of them.
     */
    fun confirmUpdates() = withState { state ->
        val orderId = state.orderId ?: return@withState
        // Nothing is sent when the update list is null or empty.
        val lastUpdateId = state.updates?.maxOfOrNull { it.id } ?: return@withState
        if (state.confirmUpdatesAsync is Loading) return@withState
        orderService.confirmOrderUpdates(orderId, lastUpdateId).execute { async ->
            val next = copy(confirmUpdatesAsync = async)
            // The filter runs on the updates held in the state when the reply lands. Example: with
            // ids 3, 5 and 8, the request confirms up to 8, and an update 9 that arrived in the
            // meantime stays.
            if (async is Success) next.copy(updates = updates?.filter { it.id > lastUpdateId }) else next
        }
    }

    /**
     * Applies a confirmation pushed from elsewhere, with the same filter as confirmUpdates.
     */
    fun onOrderUpdatesConfirmed(orderId: Long, lastConfirmedUpdateId: Long) = setState {
        if (orderId != this.orderId) this
        else copy(updates = updates?.filter { it.id > lastConfirmedUpdateId })
    }

    /**
     * Shows another order (or none): everything loaded for the previous one is dropped.
     */
    fun onError(orderId: Long?, order: OrderDto?) {
        pickUpRetryCount = 0
        // Location and claim method carry over, while every Async and every loaded value returns
        // to its default.
        setState { State(location = location, orderClaimMethod = orderClaimMethod, orderId = orderId, order = order) }
        // MvRx runs queued setState blocks before withState blocks, so loadContents already sees
        // the new orderId; a null orderId loads nothing.
        loadContents()
    }

    /**
     * Used for orders read from the server. With no previous agent known, a canceled order ends
     * the screen only when nobody is assigned, and the taken-away case cannot arise.
     */
    private fun State.applyLoadedOrder(order: OrderDto): State {
        val next = applyOrderUpdate(order)
        val me = myAgentId
        val assignedId = order.assignedAgent?.id
        return when {
            assignedId != null && me != null && assignedId != me ->
                next.applyTerminateReason(TerminateReason.ASSIGNED_TO_ANOTHER_AGENT)
            order.status == OrderStatusDto.CANCELED && assignedId == null ->
                next.applyTerminateReason(TerminateReason.NOT_ASSIGNED_ORDER_CANCELED)
            else -> next
        }
    }

    /**
     * Dagger builds the view model with the initial State passed in; the other constructor
     * arguments are injected.
     */
    @AssistedFactory
    interface OrderDetailViewModelFactory {
        fun create(state: State): OrderDetailViewModel
    }

    companion object : MvRxViewModelFactory<OrderDetailViewModel, State> {
        @JvmStatic
        override fun create(viewModelContext: ViewModelContext, state: State): OrderDetailViewModel {
            // Works only for a view model created with fragmentViewModel from an
            // OrderDetailFragment, since the cast fails for an activity context.
            val fragment = (viewModelContext as FragmentViewModelContext).fragment<OrderDetailFragment>()
            return fragment.viewModelFactory.create(state)
        }
    }
}
