/*
 * Loads an order and its complete payment history in parallel, combines them into a payment state
 * with total and remaining billing amounts, and offers actions for card payment cancellation, cash
 * receipt issuing and receipt SMS. Each request's Async result is written by execute into its own
 * state field, except that cash receipts and receipt SMS share receiptResAsync. A lazily built
 * OrderPaymentHistoryPresenter gets the KIS response receiver and this view model as its view, so
 * its callbacks arrive in the overrides here. The presenter starts observing the order in init and
 * is disposed in onCleared.
 */
package com.melvarel.agentapp.v3.component.paymenthistory

import app.mvrx.base.MvRxViewModel
import com.airbnb.mvrx.FragmentViewModelContext
import com.airbnb.mvrx.MvRxViewModelFactory
import com.airbnb.mvrx.ViewModelContext
import dagger.assisted.Assisted
import dagger.assisted.AssistedFactory
import dagger.assisted.AssistedInject
import com.melvarel.agentapp.v3.common.service.OrderApi
import com.melvarel.agentapp.v3.common.service.kis.KisPaymentCoordinator
import com.melvarel.agentapp.v3.common.service.kis.KisPaymentManager
import io.reactivex.Completable
import io.reactivex.Single
import io.reactivex.disposables.Disposable
import io.reactivex.functions.BiFunction
import io.reactivex.schedulers.Schedulers
import net.fenvinex.android.network.lastmile.agent.model.CashReceiptTypeDto
import net.fenvinex.android.network.lastmile.agent.model.GetOrderPayHistoryReq
import net.fenvinex.android.network.lastmile.agent.model.SendReceiptSmsReq
import net.fenvinex.android.network.lastmile.common.model.OrderDto
import net.fenvinex.android.network.lastmile.common.model.OrderReq
import net.fenvinex.android.network.lastmile.common.model.PaymentHistoryDto
import net.fenvinex.android.network.lastmile.common.model.PaymentStatusDto
import net.fenvinex.android.network.lastmile.common.model.UnitRes

/**
 * A [MvRxViewModel] implementation for the payment history screen. It loads the order
 * together with its payment history and sends card cancellation, cash receipt and
 * receipt SMS requests.
 */
class PaymentHistoryViewModel @AssistedInject constructor(
    @Assisted initialState: State,
    @Assisted private val orderId: Long,
    private val orderService: OrderApi,
    private val kisResponseReceiver: KisPaymentCoordinator,
    private val kisRequestSender: KisPaymentManager
) : MvRxViewModel<State>(initialState), PaymentHistoryView {

    /**
     * Created on first access in init; passing this makes the view model the presenter's view.
     */
    private val kisController by lazy {
        OrderPaymentHistoryPresenter(getKisResponseReceiver(), this)
    }

    /**
     * Dagger supplies the service and KIS constructor arguments, while callers pass only the
     * initial state and order id.
     */
    @AssistedFactory
    interface Factory {
        fun create(initialState: State, orderId: Long): PaymentHistoryViewModel
    }

    /**
     * Both steps run at construction, so the order is observed and fetched once before any user
     * action.
     */
    init {
        kisController.observeOrder(orderId)
        loadData()
    }

    /**
     * The loading callbacks and showEmptyState all answer with a full reload, and the screen's
     * loading state then comes from paymentDataAsync.
     */
    override fun showLoading() {
        loadData()
    }

    override fun hideLoading() {
        loadData()
    }

    /**
     * The refresh flag is kept in the hasTransaction state field.
     */
    override fun setRefreshing(isRefreshing: Boolean) {
        setState { copy(hasTransaction = isRefreshing) }
    }

    override fun showEmptyState() {
        loadData()
    }

    /**
     * Performs the necessary calls to fetch the payment-history and order data and stores
     * the combined result in the state. Returns a [Disposable] for the pending operation.
     */
    fun loadData(): Disposable {
        // zip emits only after both requests succeed; if either fails, paymentDataAsync becomes a
        // failure.
        return Single.zip<List<PaymentHistoryDto>, OrderDto, State.PaymentDataState>(
            loadPaymentHistory(orderId),
            loadOrder(orderId),
            BiFunction { history, order ->
                // Only approved payments count towards the amount already paid
                val paidAmount = history.sumByDouble {
                    // For example, a 50000 bill with a 30000 APPROVED entry and a 10000 entry of
                    // another status gives paidAmount 30000 and a remaining amount of 20000.
                    when (it.paymentStatus) {
                        PaymentStatusDto.APPROVED -> it.value.amount
                        else -> 0.0
                    }
                }

                // A missing billing amount counts as 0.0, so approved payments then make the
                // remaining amount negative, such as 0 - 30000 = -30000.
                State.PaymentDataState.Valid(
                    items = history,
                    order = order,
                    totalBillingAmount = order.billingAmount?.amount ?: 0.0,
                    remainBillingAmount = (order.billingAmount?.amount ?: 0.0) - paidAmount
                )
            }
        ).execute {
            copy(paymentDataAsync = it)
        }
    }

    private fun loadPaymentHistory(orderId: Long): Single<List<PaymentHistoryDto>> {
        return orderService.getOrderPayHistory(GetOrderPayHistoryReq(orderId, 0, Int.MAX_VALUE))
            .map {
                it.history
            }
    }

    private fun loadOrder(orderId: Long): Single<OrderDto> {
        return orderService.getOrderDetail(OrderReq(orderId))
            .map {
                it.order
            }
    }

    fun issueCashReceipt(
        orderId: Long,
        paymentLogId: Long,
        bizNo: String,
        serialNo: String,
        downPasswordNo: String,
        taxValue: Double,
        cashReceiptNo: String,
        receiptType: CashReceiptTypeDto
    ) {
        // The result is turned into an Observable of UnitRes so it is stored in receiptResAsync,
        // the same field sendReceiptSms writes.
        kisRequestSender.publishCashReceipt(
            orderId,
            paymentLogId,
            bizNo,
            serialNo,
            downPasswordNo,
            taxValue,
            cashReceiptNo,
            receiptType
        ).toObservable<UnitRes>()
            .execute {
                copy(receiptResAsync = it)
            }
    }

    fun sendCreditCardApproval(
        order: OrderDto,
        history: PaymentHistoryDto
    ) {
        // Nothing happens when the entry has no card approval info. Because requireNotNull runs
        // inside fromCallable on the io scheduler, a missing store value ends up as a failure in
        // cancelPaymentAsync and is not thrown to the caller.
        history.creditCardApprovalInfo?.let { approvalInfo ->
            Completable.fromCallable {
                getKisRequestSender().navigateCardPaymentCancelReceipt(
                    order.id,
                    approvalInfo.approvalNumber,
                    approvalInfo.approvalDate,
                    requireNotNull(order.storeBizNo),
                    requireNotNull(order.storeSerialNo),
                    requireNotNull(order.storeDownloadPassword),
                    history.value.amount
                )
            }.subscribeOn(Schedulers.io())
                .execute {
                    copy(cancelPaymentAsync = it)
                }
        }
    }

    fun requestCreditCardApproval(
        order: OrderDto,
        history: PaymentHistoryDto
    ) {
        // Here the requireNotNull checks run on the calling thread before the request exists, so a
        // missing store value throws from this method.
        history.creditCardApprovalInfo?.let { approvalInfo ->
            kisRequestSender.requestCancelCardPayment(
                order.id,
                approvalInfo.approvalNumber,
                approvalInfo.approvalDate,
                requireNotNull(order.storeBizNo),
                requireNotNull(order.storeSerialNo),
                requireNotNull(order.storeDownloadPassword),
                history.value.amount
            ).execute {
                copy(cancelPaymentAsync = it)
            }
        }
    }

    /**
     * The chosen entry is kept in historyDto until clearSelectedHistory sets it back to null.
     */
    fun selectPaymentHistory(history: PaymentHistoryDto) {
        setState { copy(historyDto = history) }
    }

    /**
     * Uses the view model's own orderId and the entry's approval number, and is skipped when the
     * entry has no card approval info.
     */
    fun sendReceiptSms(phoneStr: String, history: PaymentHistoryDto) {
        history.creditCardApprovalInfo?.let { approvalInfo ->
            orderService.sendReceiptSms(SendReceiptSmsReq(orderId, phoneStr, approvalInfo.approvalNumber))
                .execute {
                    copy(receiptResAsync = it)
                }
        }
    }

    fun clearSelectedHistory() {
        setState { copy(historyDto = null) }
    }

    /**
     * The presenter's subscriptions are released together with the view model.
     */
    override fun onCleared() {
        super.onCleared()
        kisController.dispose()
    }

    fun getKisRequestSender(): KisPaymentManager {
        return kisRequestSender
    }

    /**
     * Read when kisController is first built, which happens during init.
     */
    fun getKisResponseReceiver(): KisPaymentCoordinator {
        return kisResponseReceiver
    }

    companion object : MvRxViewModelFactory<PaymentHistoryViewModel, State> {
        override fun create(
            viewModelContext: ViewModelContext,
            state: State
        ): PaymentHistoryViewModel {

            // The cast requires a fragment-scoped context hosted by PaymentHistoryFragment, and
            // any other context throws here. The order id comes from the fragment's arguments.
            val fragment = (viewModelContext as FragmentViewModelContext).fragment<PaymentHistoryFragment>()
            return fragment.viewModelFactory.create(
                initialState = state,
                orderId = fragment.args.orderId
            )
        }
    }
}
