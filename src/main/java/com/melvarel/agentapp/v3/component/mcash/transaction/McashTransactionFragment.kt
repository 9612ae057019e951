/*
 * Runs the mcash withdraw-or-transfer screen. It renders balances, fee and account details from
 * the view model's State. It checks the typed amount against the deposit minus any fee, then
 * collects a password in a dialog and hands both to the view model's submitPayment. The outcome of
 * transactionAsync drives a progress dialog, a success toast or an error path that can reopen the
 * password dialog. The event bus is registered in onCreate and unregistered in onDestroy. Status
 * and data updates are resumed in onResume and paused in onPause.
 */
package com.melvarel.agentapp.v3.component.mcash.transaction

import android.annotation.SuppressLint
import android.content.Context
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputMethodManager
import android.widget.Button
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.app.ActionBar
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.app.AppCompatDialog
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import androidx.core.widget.TextViewCompat
import androidx.lifecycle.Lifecycle
import by.kirich1409.viewbindingdelegate.viewBinding
import com.airbnb.mvrx.Fail
import com.airbnb.mvrx.Loading
import com.airbnb.mvrx.fragmentViewModel
import com.squareup.otto.Subscribe
import com.melvarel.agentapp.R
import app.ui.binding.TransferFormBinding
import com.melvarel.agentapp.v3.base.AgentApplication
import com.melvarel.agentapp.v3.base.AgentDelegatingFragment
import com.melvarel.agentapp.v3.base.DialogFactory
import com.melvarel.agentapp.v3.common.model.event.McashBalanceChangedEvent
import com.melvarel.agentapp.v3.common.utils.createMessage
import com.melvarel.agentapp.v3.common.model.event.RemoteConfigFetchedEvent
import app.mvrx.base.MvRxFragment
import net.fenvinex.android.network.lastmile.common.model.ApiException
import app.ui.widget.DebouncedClickListener
import app.ui.widget.ThousandsSeparatorWatcher
import net.fenvinex.android.lastmile.common.common.service.ConnectivityView
import net.fenvinex.android.lastmile.common.common.service.DialogManager
import net.fenvinex.android.network.lastmile.common.model.ErrorCodeDto
import net.fenvinex.android.network.lastmile.common.model.McashSystemLevelStatusDto
import net.fenvinex.android.network.lastmile.common.model.ServerException
import kotlin.math.max

/**
 * Also implements ConnectivityView, so it can subscribe to the presenter's network monitor in
 * registerCallbacks.
 */
class McashTransactionFragment :
    MvRxFragment(),
    ConnectivityView {

    /**
     * Scoped to this fragment, so state such as the selected tab and the last loaded data lives as
     * long as the fragment.
     */
    private val viewModel: McashTransactionViewModel by fragmentViewModel()

    /**
     * Binds the root view returned by onCreateView, so binding is only usable between
     * onViewCreated and onDestroyView.
     */
    private val binding by viewBinding(TransferFormBinding::bind)

    /**
     * Created lazily on first use, which is registerCallbacks in onCreate. It casts the host
     * activity to AppCompatActivity, so any other host fails there.
     */
    private val presenter by lazy {
        // Supplies the remote config, toaster, dialog and progress managers, and the error handler
        // used throughout this class.
        AgentDelegatingFragment(
            this,
            DialogManager.create(activity as AppCompatActivity),
            (requireActivity().application as AgentApplication).appComponent
        )
    }

    // MARK - Lifecycle
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // The event bus is registered here and unregistered in onDestroy, so events can arrive
        // before the view exists; the handlers guard with a lifecycle check.
        registerEventBus()
        registerCallbacks()
        subscribeViewModel()
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        // Runs after onViewCreated, so binding.toolbar is already bound when it becomes the
        // support action bar.
        setupToolbar()
    }

    override fun onResume() {
        super.onResume()

        // The polling interval comes from remote config; onRemoteConfigFetchedEvent re-applies it
        // when a fresh config arrives.
        viewModel.resumeMcashStatus(presenter.remoteConfig.serverStatusInterval)
        viewModel.resumeMcashData()
    }

    override fun onPause() {
        // Paired with onResume so status and data updates only run while the screen is in the
        // foreground.
        viewModel.pauseMcashStatus()
        viewModel.pauseMcashData()

        super.onPause()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View = inflater.inflate(R.layout.fragment_mcash_transaction, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        setupListeners()
    }

    private fun setupToolbar(): ActionBar? = (activity as AppCompatActivity).run {
        setSupportActionBar(binding.toolbar)
        supportActionBar?.apply {
            setDisplayHomeAsUpEnabled(true)
            setHomeButtonEnabled(true)
            setDisplayShowHomeEnabled(true)
            setTitle(R.string.mcash_transaction_title)
        }
    }

    private fun setupListeners() = with(binding) {
        // The separator watcher puts commas into the amount, so every reader of the field strips
        // non-digits before parsing.
        amountInput.addTextChangedListener(ThousandsSeparatorWatcher(amountInput))
        amountInput.addTextChangedListener(amountTextWatcher)

        // Tab clicks only update the view model; the visual tab state is applied by the State::tab
        // subscription.
        withdrawRadioButton.setOnClickListener { viewModel.selectTab(Tab.WITHDRAW) }
        transferRadioButton.setOnClickListener { viewModel.selectTab(Tab.TRANSFER) }
    }

    override fun onDestroyView() {
        // Hides the keyboard before super.onDestroyView, while the view's window token is still
        // available.
        view?.let { view ->
            (view.context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager)
                .hideSoftInputFromWindow(view.windowToken, 0)
        }
        super.onDestroyView()
    }

    override fun onDestroy() {
        unregisterCallbacks()
        (requireActivity().application as AgentApplication).bus.unregister(this)
        super.onDestroy()
    }

    // MARK - EventBus
    @Subscribe
    fun onMcashBalanceChangedEvent(event: McashBalanceChangedEvent) {
        // Events are dropped while the fragment is below STARTED, so a balance change seen in the
        // background triggers no reload.
        if (!lifecycle.currentState.isAtLeast(Lifecycle.State.STARTED)) return

        viewModel.reloadMcashData()
    }

    @Subscribe
    fun onRemoteConfigFetchedEvent(event: RemoteConfigFetchedEvent) {
        if (!lifecycle.currentState.isAtLeast(Lifecycle.State.STARTED)) return

        // Re-applies the possibly changed serverStatusInterval to the status polling.
        viewModel.setMcashStatusAndRefresh(presenter.remoteConfig.serverStatusInterval)
    }

    private fun registerEventBus() {
        (requireActivity().application as AgentApplication).bus.register(this)
    }

    private fun registerCallbacks() {
        // Passes an empty callback, so connectivity changes trigger no action from this fragment.
        subscribeConnectivity(presenter.networkMonitor) {}
    }

    private fun unregisterCallbacks() {
        // The connectivity subscription is bound to the lifecycle (ConnectivityView ends it at
        // ON_STOP), so nothing is left to unregister here.
    }

    // renderer

    private fun subscribeViewModel() = viewModel.run {
        // The full-screen error appears only when there is no data and the request failed; if
        // earlier data exists, a failed reload leaves the content shown.
        selectSubscribe(State::data, State::dataAsync) { data, request ->
            val loadFailed = data == null && request is Fail
            binding.errorView.isVisible = loadFailed
            if (data == null && request is Fail) {
                var errorMsg = getString(R.string.failed_to_load_data)
                val desc = request.error.createMessage(requireContext())
                if (!TextUtils.isEmpty(desc)) {
                    // Adds the error's own description on a second line, but only when that
                    // description is non-empty.
                    errorMsg = "%s\n%s".format(errorMsg, desc)
                }
                binding.errorText.text = errorMsg
            }
        }

        // Data Loading Status
        selectSubscribe(State::dataAsync, uniqueOnly("get_data_error")) { async ->
            if (async is Fail) {
                // uniqueOnly lets each distinct failure reach the error handler once; its retry
                // action reloads the data.
                presenter.errorHandler.handleLoadError(async.error, binding.root) { viewModel.reloadMcashData() }
            }
            // The inline loading indicator tracks only the data request, not the transaction
            // request.
            binding.partialLoadingProgress.container.isVisible = async is Loading
        }

        // Mcash System Level Status
        selectSubscribe(State::mcashStatus) { status ->
            binding.mcashDelayHeader.isVisible = status != null && status != McashSystemLevelStatusDto.OK
        }

        // Tab
        selectSubscribe(State::tab) { tab ->
            val withdrawTab = tab == Tab.WITHDRAW
            // Both flags come from one tab value, so exactly one set of frames is visible.
            val transferTab = tab == Tab.TRANSFER

            setTabSelected(binding.withdrawRadioButton, withdrawTab)
            setTabSelected(binding.transferRadioButton, transferTab)

            binding.withdrawAccountFrame.isVisible = withdrawTab
            binding.withdrawFeeText.isVisible = withdrawTab
            binding.transferTargetFrame.isVisible = transferTab
            // Only the withdraw tab shows a fee line, matching the fee of 0.0 that
            // deductionAmountString and validateAmount use for transfers.
            binding.transferFeeDescText.isVisible = transferTab

            // The amount is cleared on every tab change because the fee, and with it the valid
            // maximum, differs per tab.
            binding.amountInput.setText(null)
        }

        // Listeners are rebuilt whenever data or tab changes, so each closure captures the current
        // data and tab instead of stale values.
        selectSubscribe(State::data, State::tab) { data, tab ->
            renderData(data, tab)

            // 전체 입금
            binding.allDepositButton.setOnClickListener {
                // Does nothing until data has loaded.
                data?.let { fillMaxAmount(it, tab) }
            }

            // 금액 입력
            binding.amountInput.setOnEditorActionListener { _, actionId, _ ->
                if (data != null && actionId == EditorInfo.IME_ACTION_DONE) {
                    // The Done key runs the same validation as the request button; returning false
                    // keeps the editor's default handling.
                    data.validateAmount(tab)?.let { amount -> showPasswordDialog(amount, false) }
                }
                false
            }

            // Swaps the shared watcher's callback. With no data it becomes null and the deduction
            // text stops updating.
            amountTextWatcher.onTextChanged = if (data != null) {
                { amount: String? ->
                    binding.mcashDeductionAmountText.text = amount.deductionAmountString(data, tab)
                }
            } else {
                null
            }

            // 신청하기
            binding.requestButton.setOnClickListener(DebouncedClickListener {
                // Validation shows its own toast and yields null on failure, so the password
                // dialog opens only for an accepted amount.
                data?.validateAmount(tab)?.let { amount -> showPasswordDialog(amount, false) }

                true
            })
        }

        // On success the callback receives the tab the request was made for; failures go to
        // handleTransactionException, once each because of uniqueOnly.
        asyncSubscribe(
            State::transactionAsync,
            uniqueOnly("transaction"),
            ::handleTransactionException
        ) { requestTab ->
            binding.amountInput.setText(null)
            // The success message follows the tab of the request, not the tab currently shown.
            val resId = when (requestTab) {
                Tab.WITHDRAW -> R.string.mcash_transaction_withdraw_completed
                Tab.TRANSFER -> R.string.mcash_transaction_transfer_completed
            }
            presenter.toaster.show(resId)
        }

        selectSubscribe(State::transactionAsync) { async ->
            if (async is Loading) {
                // Any non-Loading state, including Uninitialized, Success and Fail, dismisses the
                // progress dialog.
                presenter.progressDialogManager.showProgress()
            } else {
                presenter.progressDialogManager.dismiss()
            }
        }
    }

    @SuppressLint("SetTextI18n")
    private fun renderData(data: Data?, tab: Tab) {
        binding.contentView.isVisible = data != null
        // With no data only the content is hidden; the error view is handled by the first
        // subscription.
        if (data == null) return

        // "%,.0f" groups thousands and drops decimals: 1234567.0 becomes "1,234,567" before the
        // won suffix.
        binding.depositMcashAmountText.text = "%,.0f%s".format(data.depositMcashAmount, getString(R.string.won))
        binding.pendingMcashAmountText.text = "- %,.0f%s".format(data.pendingMcashAmount, getString(R.string.won))

        // The pending-amount row and its divider appear only for a positive pending amount.
        val hasPendingMcash = data.pendingMcashAmount > 0
        binding.mcashTypeDivider.isVisible = hasPendingMcash
        binding.pendingMcashFrame.isVisible = hasPendingMcash

        binding.bankNameText.text = data.bankAccount.bank?.name
        binding.accountHolderNameText.text = data.bankAccount.accountHolder
        binding.accountNumberText.text = data.bankAccount.accountNumber

        binding.withdrawFeeText.text = "%,.0f%s".format(data.withdrawFee, getString(R.string.won))

        // Recomputes the deduction from whatever is typed, since the data or tab may have changed
        // without the text changing.
        val amount = if (binding.amountInput.text == null) null else binding.amountInput.text.toString()
        binding.mcashDeductionAmountText.text = amount.deductionAmountString(data, tab)

        binding.transferTargetText.text = data.partnerName
    }

    private fun setTabSelected(button: Button, selected: Boolean) {
        // Selection is shown only by swapping background and text appearance on each button.
        button.background = ContextCompat.getDrawable(requireContext(), if (selected) R.drawable.bg_tab_standard_selected else R.drawable.bg_tab_standard_normal)
        TextViewCompat.setTextAppearance(button, if (selected) R.style.TextAppearance_Vroong_Accent_Regular_14 else R.style.TextAppearance_Vroong_ContentPrimary_Regular_14)
    }

    /**
     * One instance is added to the field in setupListeners; its onTextChanged is replaced in the
     * data and tab subscription.
     */
    private val amountTextWatcher = AmountTextWatcher()

    /**
     * Example: "12,000" on the withdraw tab with a fee of 500 gives 12000 + 500, shown as
     * "12,500". Null or digit-free input counts as 0, so only the fee is shown.
     */
    private fun String?.deductionAmountString(data: Data, tab: Tab): String {
        val amount = this?.replace("[^0-9]".toRegex(), "")?.toDoubleOrNull() ?: 0.0
        val withdrawFee = when (tab) {
            Tab.WITHDRAW -> data.withdrawFee
            Tab.TRANSFER -> 0.0
        }

        return "%,.0f%s".format(max(amount + withdrawFee, 0.0), requireContext().getString(R.string.won))
    }

    private fun fillMaxAmount(data: Data, tab: Tab) {
        val depositAmount = data.depositMcashAmount
        val withdrawFee = when (tab) {
            Tab.WITHDRAW -> data.withdrawFee
            Tab.TRANSFER -> 0.0
        }
        // Example: a deposit of 10000 with a fee of 500 fills 9500; a deposit of 300 with a fee of
        // 500 clamps to 0.
        val amount = max(depositAmount - withdrawFee, 0.0)
        // toLong drops any fraction, so the field holds plain digits before the separator watcher
        // formats them.
        binding.amountInput.setText("${amount.toLong()}")
        // A zero maximum still writes "0" into the field, then explains why with a toast.
        if (amount <= 0) {
            val resId = when (tab) {
                Tab.WITHDRAW -> R.string.mcash_transaction_no_withdrawable_deposit
                Tab.TRANSFER -> R.string.mcash_transaction_no_transferable_deposit
            }
            presenter.toaster.show(resId)
        }
    }

    private fun Data.validateAmount(tab: Tab): Double? {
        // A null or digit-free input gives null, and digits alone give the value, so separators
        // are ignored.
        val amount = "${binding.amountInput.text}".replace("[^0-9]".toRegex(), "").toDoubleOrNull()
        if (amount == null) {
            presenter.toaster.show(R.string.mcash_transaction_input_amount_hint)
            return null
        }
        if (amount <= 0) {
            presenter.toaster.show(R.string.mcash_transaction_input_amount_should_be_over_0)
            return null
        }
        val withdrawFee = when (tab) {
            Tab.WITHDRAW -> this.withdrawFee
            Tab.TRANSFER -> 0.0
        }
        // The amount plus fee must fit the deposit. Example: deposit 10000, fee 500, input 9600
        // gives 10100, which is rejected with a maximum of 9500.
        if (amount + withdrawFee > this.depositMcashAmount) {
            val maxAmount = max(this.depositMcashAmount - withdrawFee, 0.0)
            val toastMessage = when {
                maxAmount > 0 -> {
                    val resId = when (tab) {
                        Tab.WITHDRAW -> R.string.mcash_transaction_not_enough_withdrawable_deposit
                        Tab.TRANSFER -> R.string.mcash_transaction_not_enough_transferable_deposit
                    }
                    // The maximum is passed as a Double format argument to the string resource.
                    getString(resId, maxAmount)
                }
                else -> {
                    val resId = when (tab) {
                        Tab.WITHDRAW -> R.string.mcash_transaction_no_withdrawable_deposit
                        Tab.TRANSFER -> R.string.mcash_transaction_no_transferable_deposit
                    }
                    getString(resId)
                }
            }
            presenter.toaster.show(toastMessage)
            return null
        }

        return amount
    }

    @SuppressLint("InflateParams")
    private fun showPasswordDialog(amount: Double, hasWrongPassword: Boolean) {
        val context = requireContext()
        // Inflated with no parent; the dialog created below hosts the view.
        val view = DialogFactory.createInflater(context).inflate(R.layout.partial_mcash_transaction_input_password, null, false)
        val editText = view.findViewById<EditText>(R.id.passwordInput)
        val wrongText = view.findViewById<TextView>(R.id.wrongPasswordText)

        // Set when this dialog is reopened after a failed password.
        wrongText.isVisible = hasWrongPassword

        val dialog = DialogFactory.create(context) {
            setView(view)
        }

        // 비밀번호 입력
        editText.setOnEditorActionListener { _, actionId, _ ->
            if (actionId == EditorInfo.IME_ACTION_DONE) {
                submitPassword(amount, editText.text?.toString(), dialog)
            }

            false
        }

        dialog.setOnShowListener {
            // The confirm button is looked up in the show listener, once the dialog's content is
            // in place.
            dialog.findViewById<View>(R.id.confirmButton)?.setOnClickListener {
                submitPassword(amount, editText.text?.toString(), dialog)
            }
        }

        // Asks for the keyboard to appear with the dialog so the password can be typed at once.
        dialog.window?.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE)

        dialog.setOnDismissListener {
            // Clears the password whenever the dialog closes, on both confirm and cancel.
            editText.text?.clear()
        }

        dialog.show()
    }

    private fun submitPassword(amount: Double, password: String?, dialog: AppCompatDialog) {
        // An empty password keeps the dialog open and only shows a toast.
        if (password.isNullOrEmpty()) {
            presenter.toaster.show(R.string.mcash_transaction_password_input_empty)
            return
        }

        // Dismissing first clears the field through the dismiss listener; the password has already
        // been read into the argument.
        dialog.dismiss()

        viewModel.submitPayment(amount, password)
    }

    private fun handleTransactionException(ex: Throwable) {
        val context = requireContext()
        // Only an ApiException with an errorDto carries an error code; every other throwable takes
        // the else branch.
        val errorCodeDto = (ex as? ApiException)?.errorDto?.errorCode

        if (errorCodeDto != null) {
            when (errorCodeDto) {
                ErrorCodeDto.MCASH_WITHDRAW_LIMIT_TIME -> {
                    // Shows the server-derived message rather than a fixed string.
                    val description = ex.createMessage(context)
                    presenter.dialogManager.showDialog(
                        DialogFactory.create(context) {
                            setMessage(description)
                        }
                    )
                }
                ErrorCodeDto.AGENT_HAS_PENDING_TRANSFER -> {
                    presenter.dialogManager.showDialog(
                        DialogFactory.create(context) {
                            setMessage(R.string.agent_has_pending_mcash_transfer)
                        }
                    )
                }
                ErrorCodeDto.NOT_ALLOW_WITHDRAW -> {
                    presenter.dialogManager.showDialog(
                        DialogFactory.create(context) {
                            setMessage(R.string.agent_mcash_withdraw_not_permitted)
                        }
                    )
                }
                else -> {
                    // A McashTransactionException (wrong password) reopens the password dialog with the wrong-password notice
                    // shown.
                    if (ex is McashTransactionException) {
                        // The amount carried by the exception lets the dialog reopen for the same
                        // amount without revalidating.
                        showPasswordDialog(ex.amount, true)
                    } else {
                        presenter.errorHandler.handleSubmitError(ex)
                    }
                }
            }
        } else {
            if (ex is McashTransactionException) {
                // The same fallback as the code-bearing else branch, for failures that carry no
                // error code.
                showPasswordDialog(ex.amount, true)
            } else {
                presenter.errorHandler.handleSubmitError(ex)
            }
        }
    }
}
