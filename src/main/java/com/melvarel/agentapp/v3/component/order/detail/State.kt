/*
 * Holds the immutable state of the order detail screen: the order, its updates, delivery photo
 * data and one Async field per request, so each request's progress and result sit beside the data.
 * Every change yields a new copy, and the body then derives the progress dialog from those Async
 * fields, while the enforced assignment and status getters read through the current order.
 */
package com.melvarel.agentapp.v3.component.order.detail

import android.content.Intent
import com.airbnb.mvrx.Async
import com.airbnb.mvrx.Loading
import com.airbnb.mvrx.MvRxState
import com.airbnb.mvrx.Uninitialized
import com.melvarel.agentapp.v3.common.model.OrderClaimMethod
import net.fenvinex.android.network.lastmile.agent.model.CheckQrPickupRes
import net.fenvinex.android.network.lastmile.common.model.EnforcedAssignmentStatusDto
import net.fenvinex.android.network.lastmile.common.model.OrderDto
import net.fenvinex.android.network.lastmile.common.model.OrderStatusDto
import net.fenvinex.android.network.lastmile.common.model.UnitRes

/**
 * Every field has a default, so a state can be built from args alone; requests start as
 * Uninitialized until set to Loading, Success or Fail.
 */
data class State(
        val location: StandardLocation? = null,
        val orderClaimMethod: OrderClaimMethod = OrderClaimMethod.THREE_TOUCH,
        val orderId: Long? = null,
        val order: OrderDto? = null,
        val updates: List<OrderUpdate>? = null,
        val deliveredPhoto: DeliveredPhoto = DeliveredPhoto(null, requiredPhotoType = PhotoMode.NONE),
        val deliveredPhotoAsync: Async<DeliveredPhoto> = Uninitialized,
        val getContentsAsync: Async<OrderContents> = Uninitialized,
        val getOrderAsync: Async<OrderDto> = Uninitialized,
        val getUpdatesAsync: Async<List<OrderUpdate>> = Uninitialized,
        val confirmUpdatesAsync: Async<Unit> = Uninitialized,
        val giveUpAsync: Async<OrderDto> = Uninitialized,
        val claimAsync: Async<OrderDto> = Uninitialized,
        val pickUpAsync: Async<OrderDto> = Uninitialized,
        val deliverAsync: Async<OrderDto> = Uninitialized,
        val getRemainBillingInfoAsync: Async<RemainBillingInfo> = Uninitialized,
        val makeCashPaymentAsync: Async<CashPaymentResult> = Uninitialized,
        val hasInprogressPaymentTransaction: Boolean = false,
        val createKiccIntentAsync: Async<Intent> = Uninitialized,
        val submitPaymentAsync: Async<UnitRes> = Uninitialized,
        val requestKisMakeCardPaymentAsync: Async<Unit> = Uninitialized,
        val terminateReason: TerminateReason? = null,
        val checkQrPickupAsync: Async<CheckQrPickupRes> = Uninitialized
) : MvRxState {
    /**
     * Seeds only the order id and any order passed in args; everything else, including every
     * request, starts at its default.
     */
    constructor(args: OrderDetailArgs) : this(orderId = args.orderId, order = args.order)

    // Shown while any blocking request is loading or a payment transaction is in progress.
    val progressDialog: ProgressDialog? =
            if (listOf(confirmUpdatesAsync, giveUpAsync, claimAsync, pickUpAsync, deliverAsync,
                            getRemainBillingInfoAsync, makeCashPaymentAsync,
                            createKiccIntentAsync, requestKisMakeCardPaymentAsync).any { it is Loading } || hasInprogressPaymentTransaction) {

                // The when picks the first match, so with cash payment and claim both Loading the
                // action is MAKE_CASH_PAYMENT; with only claim Loading it falls to ETC.
                ProgressDialog(
                        when {
                            makeCashPaymentAsync is Loading -> OrderDetailAction.MAKE_CASH_PAYMENT
                            createKiccIntentAsync is Loading -> OrderDetailAction.CREATE_KICC_MAKE_CARD_PAYMENT_REQUEST
                            requestKisMakeCardPaymentAsync is Loading -> OrderDetailAction.REQUEST_KIS_MAKE_CARD_PAYMENT
                            hasInprogressPaymentTransaction -> OrderDetailAction.HAS_INPROGRESS_PAYMENT_TRANSACTION
                            else -> OrderDetailAction.ETC
                        }
                )
            } else {
                // Requests left out of the list above, such as fetching the order, contents or
                // updates, or checking a QR pickup, never raise the dialog.
                null
            }

    /**
     * Read on each access from the current order, so it is null whenever order is null.
     */
    val enforcedAssignmentStatus: EnforcedAssignmentStatusDto?
        get() = order?.enforcedAssignmentStatus

    /**
     * Also null until an order is present.
     */
    val orderStatus: OrderStatusDto?
        get() = order?.status
}
