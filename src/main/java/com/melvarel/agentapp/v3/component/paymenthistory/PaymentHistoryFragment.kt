/*
 * Shows an order's payment history with its billed and remaining totals, and turns taps on history
 * rows into follow-up actions: a cash receipt number dialog, a receipt SMS dialog, card approval
 * calls, or a dialog explaining that a payment cannot be cancelled. View model state flows into
 * observeViewModel, whose subscriptions render the header, toolbar title, list, connectivity
 * indicator and progress dialog. A row's start tap stores the row in the view model through
 * selectPaymentHistory; the last subscription reacts to that stored row, runs the matching action,
 * and then clears the selection. The paymentRelayType field is shared state: the paymentDataAsync
 * subscription writes it and the adapter reads it through a lambda. onActivityCreated sets up the
 * toolbar and the list before subscribing, so renders always find the adapter attached.
 */
package com.melvarel.agentapp.v3.component.paymenthistory

import android.content.Context
import android.content.DialogInterface
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import android.widget.CompoundButton
import android.widget.EditText
import android.widget.RadioButton
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.LinearLayoutManager
import by.kirich1409.viewbindingdelegate.viewBinding
import com.airbnb.mvrx.Fail
import com.airbnb.mvrx.Loading
import com.airbnb.mvrx.UniqueOnly
import com.airbnb.mvrx.args
import com.airbnb.mvrx.fragmentViewModel
import com.melvarel.agentapp.R
import app.ui.binding.BillingListBinding
import com.melvarel.agentapp.v3.base.ContextHelper
import com.melvarel.agentapp.v3.base.ErrorHandler
import com.melvarel.agentapp.v3.common.service.AppScreen
import com.melvarel.agentapp.v3.common.utils.ErrorMessages
import io.reactivex.disposables.Disposable
import javax.inject.Inject
import net.fenvinex.android.architecture.core.BaseFragment
import app.ui.widget.DebouncedClickListener
import app.ui.common.DeviceUtils
import net.fenvinex.android.component.widget.view.ConnectivityIndicator
import net.fenvinex.android.lastmile.common.common.service.DialogManager
import net.fenvinex.android.lastmile.common.common.service.ProgressDialogManager
import net.fenvinex.android.lastmile.common.common.service.Toaster
import net.fenvinex.android.network.lastmile.agent.model.CashReceiptTypeDto
import net.fenvinex.android.network.lastmile.common.model.OrderDto
import net.fenvinex.android.network.lastmile.common.model.PayMethodDto
import net.fenvinex.android.network.lastmile.common.model.PaymentHistoryDto
import net.fenvinex.android.network.lastmile.common.model.PaymentRelayTypeDto
import net.fenvinex.android.network.lastmile.common.model.PaymentStatusDto

class PaymentHistoryFragment : BaseFragment() {
  @Inject lateinit var viewModelFactory: PaymentHistoryViewModel.Factory
  @Inject lateinit var progressDialogManager: ProgressDialogManager
  @Inject lateinit var dialogManager: DialogManager
  @Inject lateinit var toaster: Toaster
  @Inject lateinit var agentFallbackErrorHandler: ErrorHandler
  /**
   * Bound to the fragment's view, so it may only be read between view creation and view
   * destruction, which is why every use sits in lifecycle or state callbacks.
   */
  private val binding by viewBinding(BillingListBinding::bind)
  private val viewModel: PaymentHistoryViewModel by fragmentViewModel()
  internal val args: PaymentHistoryArgs by args()
  /**
   * A getter, not a stored value: each read builds a new LinearLayoutManager, and it is read once,
   * in setupRecyclerView.
   */
  private val layoutManager get() = LinearLayoutManager(context)
  /**
   * Stays PG until valid payment data arrives, and is reset to PG whenever the data is anything
   * other than Valid or the order has no relay type.
   */
  private var paymentRelayType = PaymentRelayTypeDto.PG
  /**
   * Built lazily because it needs requireContext(), which is only available once the fragment is
   * attached; the trailing lambda lets the adapter read the current paymentRelayType on every bind
   * instead of a value captured at creation.
   */
  private val adapter: PaymentHistoryAdapter by lazy {
    val inflater = LayoutInflater.from(requireContext())
    PaymentHistoryAdapter(
        inflater,
        object : PaymentHistoryAdapter.ActionHandler {
          override fun onStartClick(history: PaymentHistoryDto) {
            // Only records the selection; the dialog or network call that follows is chosen by the
            // historyDto subscription in observeViewModel.
            viewModel.selectPaymentHistory(history)
          }

          override fun onEndClick(history: PaymentHistoryDto) {
            // A row with no card approval info also passes this check, so cash and other non-card
            // rows open the not-cancelable dialog; only VAN card rows do nothing.
            if (history.creditCardApprovalInfo?.paymentRelayType != PaymentRelayTypeDto.VAN) {
              showCancelPaymentDialog(
                  PaymentNotCancelableException(history))
            }
          }
        },
        { paymentRelayType })
  }

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    // Despite its name this only starts screen tracking tied to this fragment's lifecycle; data
    // loading runs through viewModel.loadData.
    fetchPaymentHistory()
  }

  override fun onCreateView(
      inflater: LayoutInflater,
      container: ViewGroup?,
      savedInstanceState: Bundle?
  ): View? {
    return inflater.inflate(R.layout.fragment_payment_history, container, false)
  }

  override fun onActivityCreated(savedInstanceState: Bundle?) {
    super.onActivityCreated(savedInstanceState)
    // The order matters: the toolbar and the RecyclerView adapter must be in place before
    // observeViewModel starts subscriptions that write to the toolbar and the adapter.
    setupToolbar()
    setupRecyclerView()
    observeViewModel()
  }

  /**
   * Used for PG card payments; the positive button dials the support number taken from the
   * mcc_phone_number string resource.
   */
  private fun showPgCardNotCancelableDialog() {
    val context = requireContext()
    dialogManager.showDialog(
        ContextHelper.initialize(context) {
          setTitle(R.string.payment_history_pg_card_payment_not_cancelable_title)
          setMessage(
              R.string.payment_history_pg_card_payment_not_cancelable_msg,
              getString(R.string.mcc_phone_number))
          setPositiveButton(R.string.payment_history_pg_card_payment_not_cancelable_connect) { _, _ ->
            val context = requireContext()
            DeviceUtils.dialPhone(
                context,
                LayoutInflater.from(context),
                getString(R.string.mcc_phone_number))
          }
          setNegativeButton(R.string.cancel)
        })
  }

  private fun setupToolbar() =
      (activity as AppCompatActivity).run {
        setSupportActionBar(binding.toolbar)
        supportActionBar?.apply {
          setDisplayHomeAsUpEnabled(true)
          setDisplayShowHomeEnabled(true)
          setHomeButtonEnabled(true)
          setTitle(R.string.payment_history_title)
        }
      }

  private fun showProgress(show: Boolean) {
    if (show) {
      val message = requireContext().getString(R.string.payment_history_submit_transaction)
      progressDialogManager.showProgress(message = message)
    } else {
      progressDialogManager.dismiss()
    }
  }

  private fun fetchPaymentHistory() {
    AppScreen.PaymentHistoryScreen(args.orderId).trackWithFragmentLifecycle(this)
  }

  private fun setupRecyclerView() {
    binding.recyclerView.adapter = adapter
    binding.recyclerView.layoutManager = layoutManager

    // Pull-to-retry on the connectivity indicator re-runs the full load; its loading and failure
    // states come back through the paymentDataAsync subscription.
    binding.connIndicator.refreshListener = {
      viewModel.loadData()
    }
  }

  /**
   * Lets the user enter a cash receipt number for a VAN cash payment, choosing personal
   * (TAX_REDUCTION) or business (EXPENDITURE_EVIDENCE), and then hands every argument on to
   * issueCashReceipt.
   */
  private fun showCashReceiptNumberDialog(
      orderId: Long,
      historyId: Long,
      storeBizNo: String,
      storeSerialNo: String,
      storeDownloadPassword: String,
      amount: Double,
      dto: CashReceiptTypeDto
  ) {
    val context = requireContext()
    val inflater = ContextHelper.getLayoutInflater(context)
    val view = inflater.inflate(R.layout.partial_input_cash_receipt_number, null)
    val editText = view.findViewById<View>(R.id.inputText) as EditText
    val personalReceiptRadioButton =
        view.findViewById<View>(R.id.personalReceiptRadioButton) as RadioButton
    val businessReceiptRadioButton =
        view.findViewById<View>(R.id.businessReceiptRadioButton) as RadioButton

    personalReceiptRadioButton.isChecked = dto == CashReceiptTypeDto.TAX_REDUCTION
    businessReceiptRadioButton.isChecked = dto == CashReceiptTypeDto.EXPENDITURE_EVIDENCE
    editText.setHint(
        when (dto) {
          CashReceiptTypeDto.TAX_REDUCTION ->
              R.string.payment_history_van_cash_receipt_number_input_hint_personal
          CashReceiptTypeDto.EXPENDITURE_EVIDENCE ->
              R.string.payment_history_van_cash_receipt_number_input_hint_business
        })

    // The two radio buttons are not in a group, so this listener keeps them exclusive by hand.
    // Unchecked events return at once, which stops the listener from recursing when it unchecks
    // the other button. Checking business, for example, unchecks personal and switches the hint to
    // the business text.
    val listener: CompoundButton.OnCheckedChangeListener =
        CompoundButton.OnCheckedChangeListener { buttonView, isChecked ->
          if (!isChecked) {
            return@OnCheckedChangeListener
          }

          personalReceiptRadioButton.isChecked = buttonView == personalReceiptRadioButton
          businessReceiptRadioButton.isChecked = buttonView == businessReceiptRadioButton
          editText.hint =
              when (buttonView) {
                personalReceiptRadioButton ->
                    getString(
                        R.string.payment_history_van_cash_receipt_number_input_hint_personal)
                businessReceiptRadioButton ->
                    getString(
                        R.string
                            .payment_history_van_cash_receipt_number_input_hint_business)
                else -> null
              }
        }

    personalReceiptRadioButton.setOnCheckedChangeListener(listener)
    businessReceiptRadioButton.setOnCheckedChangeListener(listener)

    val dialog = ContextHelper.initialize(requireContext()) { setView(view) }

    // The positive button gets its handler in the show listener. The handler dismisses the dialog
    // itself and then issues the receipt.
    dialog.setOnShowListener {
      dialog.getButton(DialogInterface.BUTTON_POSITIVE)?.setOnClickListener {
        // Any state other than personal checked maps to EXPENDITURE_EVIDENCE, including the case
        // where neither button is checked.
        val cashReceiptType =
            if (personalReceiptRadioButton.isChecked)
                CashReceiptTypeDto.TAX_REDUCTION
            else CashReceiptTypeDto.EXPENDITURE_EVIDENCE
        dialog.dismiss()
        viewModel.issueCashReceipt(
            orderId,
            historyId,
            storeBizNo,
            storeSerialNo,
            storeDownloadPassword,
            amount,
            editText.text.toString(),
            cashReceiptType)
      }
    }
    dialogManager.showDialog(dialog)
  }

  private fun showPhoneNumberDialog(order: OrderDto, history: PaymentHistoryDto) {
    // A cancelled PG card payment gets only a title-only dialog; no number input is offered.
    if (history.paymentStatus == PaymentStatusDto.CANCELED) {
      val dialog =
          ContextHelper.initialize(requireContext()) {
            setTitle(R.string.payment_history_payment_not_cancelable_title)
          }
      dialogManager.showDialog(dialog)
      return
    }

    val context = requireContext()
    val inflater = ContextHelper.getLayoutInflater(context)
    val view = inflater.inflate(R.layout.partial_input_phone_number, null)
    val editText = view.findViewById<View>(R.id.inputText) as EditText

    val dialog = ContextHelper.initialize(requireContext()) { setView(view) }
    dialog.setOnShowListener {
      val positive = dialog.getButton(DialogInterface.BUTTON_POSITIVE)
      positive?.setOnClickListener(
          DebouncedClickListener {
            val phoneNumber = editText.text?.toString()
            // Only the length is checked: a 9-character entry shows a toast and leaves the dialog
            // open, while 10 or more characters close it and send the SMS.
            if (phoneNumber != null && phoneNumber.length >= 10) {
              dialog.dismiss()
              viewModel.sendReceiptSms(phoneNumber, history)
            } else {
              toaster.show(
                  requireContext().getString(R.string.payment_msg_input_correct_phone_number))
            }
            true
          })

      // The keyboard is requested 100 ms after the dialog is shown, so the input field is on
      // screen and can take focus when the request runs.
      editText.postDelayed(
          {
            val imm =
                requireContext().getSystemService(Context.INPUT_METHOD_SERVICE) as
                    InputMethodManager
            imm.showSoftInput(editText, InputMethodManager.SHOW_IMPLICIT)
          },
          100)
    }
    dialogManager.showDialog(dialog)
  }

  /**
   * Registers every state subscription. Only the disposable of the last subscription is returned.
   */
  private fun observeViewModel(): Disposable {
    val model = viewModel
    model.selectSubscribe(
        State::paymentDataAsync,
        State::cancelPaymentAsync,
        State::receiptResAsync) { paymentDataAsync, cancelPaymentAsync, receiptResAsync ->
      // Loading wins over failure; otherwise the indicator is idle.
      val asyncs = listOf(paymentDataAsync, cancelPaymentAsync, receiptResAsync)
      val state: ConnectivityIndicator.State =
          when {
            asyncs.any { it is Loading<*> } -> ConnectivityIndicator.State.LOADING
            asyncs.any { it is Fail<*> } -> ConnectivityIndicator.State.OFFLINE
            else -> ConnectivityIndicator.State.IDLE
          }
      binding.connIndicator.state = state
    }

    // hasTransaction drives the modal progress dialog that shows while a payment operation is
    // running.
    model.selectSubscribe(State::hasTransaction) { showProgress(it) }
    model.selectSubscribe(State::paymentDataAsync) { async ->
      val data = async()
      // This assignment runs before the Valid check, so a loading or failed state also resets the
      // adapter's relay type to PG.
      paymentRelayType =
          (data as? State.PaymentDataState.Valid)?.order?.paymentRelayType
              ?: PaymentRelayTypeDto.PG
      if (data is State.PaymentDataState.Valid) {
        renderHeader(data)
        renderToolbarTitle(data)
        renderContent(data)
      }
    }

    // UniqueOnly with a distinct id per property keeps the same failure or success from being
    // delivered twice, for example after the view is recreated; failures go to the shared fallback
    // handler.
    model.asyncSubscribe(
        State::paymentDataAsync,
        UniqueOnly("paymentDataAsync"),
        agentFallbackErrorHandler::handle)
    model.asyncSubscribe(
        State::cancelPaymentAsync,
        UniqueOnly("cancelPaymentAsync"),
        agentFallbackErrorHandler::handle)
    // Only a successful receipt send shows a confirmation toast; the other two async properties
    // report failures only.
    model.asyncSubscribe(
        State::receiptResAsync,
        UniqueOnly("receiptResAsync"),
        agentFallbackErrorHandler::handle) {
      toaster.show(getString(R.string.payment_msg_success_send_receipt))
    }
    // Acts on the row selected through onStartClick. Both early returns keep the selection in
    // place, so a row tapped while data is loading is handled as soon as paymentDataAsync becomes
    // Valid with an order.
    return model.selectSubscribe(
        State::paymentDataAsync,
        State::cancelPaymentAsync,
        State::historyDto) {
            paymentDataAsync,
            cancelPaymentAsync,
            history: PaymentHistoryDto? ->
          if (history == null) {
            return@selectSubscribe
          }
          val data = paymentDataAsync() as? State.PaymentDataState.Valid
          if (data == null || data.order == null) {
            return@selectSubscribe
          }
          val order = data.order
          val paymentRelayType: PaymentRelayTypeDto? = order.paymentRelayType
          val payMethod = history.payMethod
          val creditCardApprovalInfo = history.creditCardApprovalInfo
          val cashReceiptInfo = history.cashReceiptInfo
          // The cash branch tests the order's relay type, while the card branch below tests the
          // relay type stored in the card approval info.
          if (payMethod == PayMethodDto.CASH &&
              paymentRelayType == PaymentRelayTypeDto.VAN &&
              cashReceiptInfo == null &&
              history.paymentStatus == PaymentStatusDto.APPROVED) {
            showCashReceiptNumberDialog(
                order.id,
                history.id,
                requireNotNull(order.storeBizNo),
                requireNotNull(order.storeSerialNo),
                requireNotNull(order.storeDownloadPassword),
                history.value.amount,
                CashReceiptTypeDto.TAX_REDUCTION)
          } else if (payMethod == PayMethodDto.CREDITCARD && creditCardApprovalInfo != null) {
            if (creditCardApprovalInfo.paymentRelayType == PaymentRelayTypeDto.PG) {
              showPhoneNumberDialog(order, history)
            } else {
              // A non-PG card row calls requestCreditCardApproval when APPROVED and
              // sendCreditCardApproval when CANCELED; any other status does nothing.
              if (history.paymentStatus == PaymentStatusDto.APPROVED) {
                viewModel.requestCreditCardApproval(order, history)
              } else if (history.paymentStatus == PaymentStatusDto.CANCELED) {
                viewModel.sendCreditCardApproval(order, history)
              }
            }
          }

          // Clearing the selection stops the same row from firing again when paymentDataAsync or
          // cancelPaymentAsync later change.
          viewModel.clearSelectedHistory()
        }
  }

  private fun renderHeader(paymentData: State.PaymentDataState?) {
    if (paymentData == null) {
      return
    }
    val data = paymentData as? State.PaymentDataState.Valid

    // "%,.0f" rounds to whole units and adds grouping in the default locale, so 12345.6 renders as
    // 12,346 followed by the won string; a non-Valid state sets both texts to null.
    binding.totalBillingAmountText.text =
        data?.let {
          String.format(
              "%,.0f%s", it.totalBillingAmount, getString(R.string.won))
        }
    binding.remainBillingAmountText.text =
        data?.let {
          String.format(
              "%,.0f%s", it.remainBillingAmount, getString(R.string.won))
        }
  }

  private fun renderToolbarTitle(paymentData: State.PaymentDataState) {
    val paymentRelayType =
        when ((paymentData as? State.PaymentDataState.Valid)?.order?.paymentRelayType) {
          PaymentRelayTypeDto.VAN -> R.string.payment_history_title_van
          PaymentRelayTypeDto.PG -> R.string.payment_history_title_pg
          else -> R.string.payment_history_title
        }
    binding.toolbar.setTitle(paymentRelayType)
  }

  private fun renderContent(paymentData: State.PaymentDataState) {
    // Exactly one of these states applies. Valid shows the header, and also the empty view when it
    // has no items. Invalid shows the error view.
    binding.headerFrame.visibility =
        if (paymentData is State.PaymentDataState.Valid) {
          View.VISIBLE
        } else {
          View.GONE
        }
    binding.emptyView.visibility =
        if (paymentData is State.PaymentDataState.Valid && paymentData.items.isEmpty()) {
          View.VISIBLE
        } else {
          View.GONE
        }
    binding.errorView.visibility =
        if (paymentData is State.PaymentDataState.Invalid) {
          View.VISIBLE
        } else {
          View.GONE
        }
    // The error text is "failed to load" on its own, or that line plus the mapped error message on
    // a second line when ErrorMessages produces a non-empty message.
    binding.errorText.text =
        (paymentData as? State.PaymentDataState.Invalid)?.throwable?.let {
          val message = ErrorMessages.createMessage(it, requireContext())
          if (!TextUtils.isEmpty(message)) {
            String.format(
                "%s\n%s",
                getString(R.string.failed_to_load_data),
                message)
          } else {
            getString(R.string.failed_to_load_data)
          }
        }

    val data = (paymentData as? State.PaymentDataState.Valid)?.items
    if (data != null) {
      // The diff must be computed before adapter.items is cleared. The callback holds a reference
      // to that same list, so clearing it first would make the old list look empty.
      val diffResult =
          DiffUtil.calculateDiff(
              PaymentHistoryDiffCallback(
                  adapter.items, data))
      val currentItems = adapter.items
      currentItems.clear()
      currentItems.addAll(data)
      diffResult.dispatchUpdatesTo(adapter.listUpdateCallback)
    } else {
      // Without valid items the list is emptied outright and scrolled to the top, with no animated
      // diff.
      adapter.items.clear()
      adapter.notifyDataSetChanged()
      binding.recyclerView.scrollToPosition(0)
    }
  }

  /**
   * Returns null for any pay method other than the four listed.
   */
  private fun getPayMethodLabel(dto: PaymentHistoryDto): String? {
    return when (dto.payMethod) {
      PayMethodDto.CASH -> getString(R.string.paymethod_cash)
      PayMethodDto.CREDIT -> getString(R.string.paymethod_credit)
      PayMethodDto.CREDITCARD -> getString(R.string.paymethod_credit_card)
      PayMethodDto.TRANSFER -> getString(R.string.paymethod_transfer)
      else -> null
    }
  }

  private fun showCancelPaymentDialog(exception: PaymentNotCancelableException) {
    val dto = exception.history
    // PG card payments get the dedicated PG dialog; every other payment gets a dialog whose title
    // and message carry the pay method label and the support number.
    if (dto.creditCardApprovalInfo?.paymentRelayType == PaymentRelayTypeDto.PG) {
      showPgCardNotCancelableDialog()
      return
    }
    val payMethodLabel = getPayMethodLabel(dto)
    val title = getString(R.string.payment_history_payment_not_cancelable_title, payMethodLabel)
    val message =
        getString(
            R.string.payment_history_payment_not_cancelable_msg,
            payMethodLabel,
            getString(R.string.mcc_phone_number))
    val dialog =
        ContextHelper.initialize(requireContext()) {
          setTitle(title)
          setMessage(message)
          setPositiveButton(R.string.payment_history_cash_payment_not_cancelable_connect) { _, _ ->
            val context = requireContext()
            DeviceUtils.dialPhone(
                context,
                LayoutInflater.from(context),
                getString(R.string.mcc_phone_number))
          }
          setNegativeButton(R.string.cancel)
        }

    dialogManager.showDialog(dialog)
  }

  /**
   * Item identity is reference equality, and content equality compares ids. A reloaded list of new
   * objects with the same ids is therefore dispatched as removals and insertions, not as unchanged
   * items.
   */
  private class PaymentHistoryDiffCallback(
      private val prev: List<PaymentHistoryDto>,
      private val curr: List<PaymentHistoryDto>) :
      DiffUtil.Callback() {

    override fun getOldListSize(): Int {
      return prev.size
    }

    override fun getNewListSize(): Int {
      return curr.size
    }

    override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
      return prev[oldItemPosition] === curr[newItemPosition]
    }

    override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
      return prev[oldItemPosition].id == curr[newItemPosition].id
    }
  }

  companion object
}
