/*
 * Edits a bank account (holder, bank and account number) and shows a read-only virtual account and
 * a withdraw-allow status beside it. The fragment subscribes to McashMyAccountInfoEditViewModel
 * state in onCreate, and that state drives the form, the bank spinner, the loading overlay and the
 * error view. Submitting runs in a fixed order. The password dialog calls updateBankAccount. A
 * true validatePasswordAsync result starts the certification activity with request code 2000.
 * onActivityResult re-reads the form and calls updateBankAccountWithCert. A successful
 * updateMcashBankAccountAsync shows a toast and finishes the host activity.
 */
package com.melvarel.agentapp.v3.component.mcash.myaccountinfo.edit

import android.app.Activity
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputMethodManager
import android.widget.AdapterView

import androidx.appcompat.app.ActionBar
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.app.AppCompatDialog
import androidx.core.view.isVisible
import androidx.core.widget.TextViewCompat

import by.kirich1409.viewbindingdelegate.viewBinding

import com.airbnb.mvrx.Fail
import com.airbnb.mvrx.Loading
import com.airbnb.mvrx.args
import com.airbnb.mvrx.fragmentViewModel
import com.melvarel.agentapp.R
import app.ui.binding.AccountRegistrationBinding
import app.ui.binding.PartialPasswordBinding
import com.melvarel.agentapp.v3.base.ActivityNavigator
import com.melvarel.agentapp.v3.base.DialogFactory
import com.melvarel.agentapp.v3.base.ErrorHandler
import com.melvarel.agentapp.v3.base.Route
import com.melvarel.agentapp.v3.common.service.AppScreen
import com.melvarel.agentapp.v3.common.utils.ErrorMessages
import com.melvarel.agentapp.v3.component.cert.CertEntryReason
import com.melvarel.agentapp.v3.component.cert.CertResult
import com.melvarel.agentapp.v3.component.mcash.myaccountinfo.McashAccountField

import app.mvrx.base.InjectableFragment
import app.ui.common.DeviceUtils
import app.ui.dialog.SelectorDialog
import app.ui.widget.DebouncedClickListener

import io.reactivex.disposables.Disposable

import javax.inject.Inject

import net.fenvinex.android.lastmile.common.common.service.ConnectivityView
import net.fenvinex.android.lastmile.common.common.service.Toaster
import net.fenvinex.android.network.lastmile.common.model.BankAccountDto
import net.fenvinex.android.network.lastmile.common.model.BankDto
import net.fenvinex.android.network.lastmile.common.model.McashWithdrawAllowStatusDto

/**
 * Also implements ConnectivityView, but none of its members are overridden here.
 */
class McashMyAccountInfoEditFragment : InjectableFragment(), ConnectivityView {

    @Inject lateinit var viewModelFactory: McashMyAccountInfoEditViewModel.Factory
    @Inject lateinit var agentFallbackErrorHandler: ErrorHandler
    @Inject lateinit var toaster: Toaster

    private val binding: AccountRegistrationBinding by viewBinding(AccountRegistrationBinding::bind)

    private val viewModel: McashMyAccountInfoEditViewModel by fragmentViewModel()

    private val args: McashMyAccountInfoEditArgs by args()

    /**
     * The adapter is built on first access, which is in bindListeners once the view exists. That
     * single instance is shared by the spinner, renderBankSpinner, submitEdit and
     * onActivityResult, so positions read from the spinner index into the same item list.
     */
    private val adapterLazy = kotlin.lazy {
        BankSpinnerAdapter(LayoutInflater.from(context))
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return inflater.inflate(R.layout.fragment_mcash_my_account_info_edit, container, false)
    }

    /**
     * Subscriptions are registered here, before the view exists, so they are registered once per
     * fragment instance rather than once per view.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        registerAnalytics()
        bindViewModelStates()
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        setupToolbar()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        focusInitialField()
        bindListeners()
    }

    /**
     * Runs on every resume, including the return from the certification activity, so the bank list
     * is requested again each time the screen comes back.
     */
    override fun onResume() {
        super.onResume()
        viewModel.loadBankList()
    }

    /**
     * Hides the soft keyboard so it does not stay open over the next screen or dialog.
     */
    override fun onPause() {
        super.onPause()
        getView()?.let {
            val imm = it.context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
            imm.hideSoftInputFromWindow(it.windowToken, 0)
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // 2000 must match the request code passed to startActivityForResult and Route.CertificationRoute below.
        // A result without "cert_result" is ignored, so the fields are left unchanged.
        if (requestCode == 2000 && resultCode == Activity.RESULT_OK) {
            // The account values are read from the form now, after certification, not from when
            // the password was entered. Any edits made in between would be included.
            val certResult = data?.getParcelableExtra<CertResult>("cert_result") ?: return

            val accountHolder = binding.accountHolderEditText.text.toString()
            val accountNumber = binding.accountNumberEditText.text.toString()
            val bank = adapterLazy.value.getItem(binding.bankSpinner.selectedItemPosition)

            viewModel.updateBankAccountWithCert(
                BankAccountDto(accountHolder, accountNumber, bank),
                certResult
            )
        }
    }

    private fun registerAnalytics() {
        AppScreen.AccountInfoScreen.trackWithFragmentLifecycle(this)
    }

    /**
     * Uses the layout's toolbar as the support action bar and turns on the up arrow and title.
     * This assumes the host activity is an AppCompatActivity, otherwise the cast throws.
     */
    private fun setupToolbar(): ActionBar? {
        val activity = this.activity as AppCompatActivity
        activity.setSupportActionBar(binding.toolbar)
        val actionBar = activity.supportActionBar
        if (actionBar != null) {
            actionBar.setDisplayShowHomeEnabled(true)
            actionBar.setDisplayHomeAsUpEnabled(true)
            actionBar.setDisplayShowTitleEnabled(true)
            actionBar.setTitle(R.string.mcash_my_account_info_edit_title)
        }
        return actionBar
    }

    private fun focusInitialField() {
        // When no starting field is passed in args.from, no focus is requested and the default
        // focus stays.
        args.from?.let {
            when (it) {
                McashAccountField.ACCOUNT_HOLDER -> binding.accountHolderEditText.requestFocus()
                McashAccountField.BANK -> binding.bankSpinner.requestFocus()
                McashAccountField.ACCOUNT_NUMBER -> binding.accountNumberEditText.requestFocus()
                else -> Unit
            }
        }
    }

    private fun bindListeners() {
        // Tapping the empty content area hides the keyboard. The trailing ?: Unit only makes the
        // lambda's value Unit when there is no view.
        binding.contentFrame.setOnClickListener {
            getView()?.let {
                val imm = it.context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                imm.hideSoftInputFromWindow(it.windowToken, 0)
            } ?: Unit
        }

        binding.virtualAccountText
            .setOnLongClickListener {
                // The tag holds the bare virtual account number, not the joined label shown in the
                // text. When there is no virtual account the tag is null, so the long press
                // returns false and nothing is copied.
                val text = binding.virtualAccountText.tag as? String
                if(!text.isNullOrEmpty()) {
                    DeviceUtils.copyToClipboard(
                        requireContext(),
                        "mcash_my_account_info_edit_virtual_account_number",
                        text
                    )
                    toaster.show(R.string.mcash_my_account_info_virtual_account_number_copied_to_clipboard)
                    true
                }
                else
                    false
            }

        binding.accountHolderEditText.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {}
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                // The button state is recomputed on every keystroke, so clearing the field
                // disables submit at once.
                binding.completeButton.isEnabled = isFormValid()
            }
        })
        // On the Next action, the keyboard is hidden and the bank spinner's popup is opened.
        // Returning false still lets the default editor action handling run.
        binding.accountHolderEditText.setOnEditorActionListener { v, actionId, event ->
            if (actionId == EditorInfo.IME_ACTION_NEXT) {
                getView()?.let { view ->
                    val imm = view.context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                    imm.hideSoftInputFromWindow(view.windowToken, 0)
                }

                binding.bankSpinner.performClick()
            }
            return@setOnEditorActionListener false
        }

        binding.bankSpinner.adapter = adapterLazy.value
        // On finger lift, the keyboard is hidden before the spinner opens. Returning false lets
        // the spinner handle the touch itself as well.
        binding.bankSpinner.setOnTouchListener { v, event ->
            if (event.action == MotionEvent.ACTION_UP) {
                getView()?.let { view ->
                    val imm = view.context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                    imm.hideSoftInputFromWindow(view.windowToken, 0)
                }
                binding.bankSpinner.performClick()
            }
            return@setOnTouchListener false
        }

        binding.accountNumberEditText.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {}
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                binding.completeButton.isEnabled = isFormValid()
            }
        })
        // Done submits only while the complete button is enabled, which keeps the keyboard path in
        // line with the button.
        binding.accountNumberEditText.setOnEditorActionListener { v, actionId, event ->
            if (actionId == EditorInfo.IME_ACTION_DONE && binding.completeButton.isEnabled) {
                requestSubmit()
            }
            return@setOnEditorActionListener false
        }

        binding.completeButton.setOnClickListener(DebouncedClickListener {
            requestSubmit()
            true
        })
    }

    /**
     * The form is checked again because this is also reached from the keyboard.
     * setValidatePasswordAsync(null) is called before each dialog, so each attempt starts from
     * that call.
     */
    private fun requestSubmit() {
        if (isFormValid()) {
            viewModel.setValidatePasswordAsync(null)
            showPasswordDialog(false)
        }
    }

    /**
     * show controls only the wrong-password message. requestSubmit passes false, and a false
     * validation result passes true, which opens a fresh dialog with the message visible.
     */
    private fun showPasswordDialog(show: Boolean) {
        val passwordBinding = PartialPasswordBinding.inflate(
            DialogFactory.createInflater(requireContext()), null, false
        )

        passwordBinding.wrongPasswordText.isVisible = show
        // Declared before assignment so the listeners below can capture the dialog they belong to.
        lateinit var dialog: SelectorDialog
        dialog = DialogFactory.create(requireContext()) {
            setTitle(R.string.mcash_my_account_info_edit_password_confirm_title)
            setView(passwordBinding.root)
            setPositiveButton(R.string.confirm)
            setNegativeButton(R.string.close)
        }
        passwordBinding.passwordInput.setOnEditorActionListener { v, actionId, event ->
            if (actionId == EditorInfo.IME_ACTION_DONE) {
                submitEdit(passwordBinding.passwordInput.text?.toString(), dialog)
            }
            return@setOnEditorActionListener false
        }
        // The positive button is looked up once the dialog is shown, and its listener replaces the
        // default click. submitEdit dismisses the dialog only when the password is not empty, so
        // an empty password leaves the dialog open.
        dialog.setOnShowListener {
            dialog.getButton(DialogInterface.BUTTON_POSITIVE)?.setOnClickListener(DebouncedClickListener {
                submitEdit(passwordBinding.passwordInput.text?.toString(), dialog)
                true
            })
        }
        // Keeps the keyboard hidden when the dialog opens. The dismiss listener hides it again for
        // the fragment's window.
        dialog.window?.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN)
        dialog.setOnDismissListener {
            view?.let {
                val imm = it.context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                imm.hideSoftInputFromWindow(it.windowToken, 0)
            }
        }
        dialog.show()
    }

    private fun bindViewModelStates(): Disposable {
        // The loading overlay stays visible while any request is in flight
        viewModel.selectSubscribe(
            State::getBankListAsync,
            State::validatePasswordAsync,
            State::updateMcashBankAccountAsync
        ) { getBankAsync, validatePasswordAsync, updateMcashBankAccountAsync ->
            binding.loadingProgress.container.isVisible =
                getBankAsync is Loading<*> ||
                    validatePasswordAsync is Loading<*> ||
                    updateMcashBankAccountAsync is Loading<*>
        }

        // The form is rendered again whenever the account, the virtual account or the withdraw
        // status changes. Each render overwrites the text fields with the state's values.
        viewModel.selectSubscribe(
            State::bankAccount,
            State::virtualAccount,
            State::mcashWithdrawAllowStatus
        ) { bankAccount, virtualAccount, mcashWithdrawAllowStatus ->
            renderAccountInfo(bankAccount, virtualAccount, mcashWithdrawAllowStatus)
        }

        // The spinner is filled only once the bank list exists. It is filled again when either the
        // list or the saved account changes, so the saved bank stays selected.
        viewModel.selectSubscribe(State::bankList, State::bankAccount) { bankSelector, bankAccount ->
            if (bankSelector == null) {
                return@selectSubscribe
            }
            renderBankSpinner(bankSelector, bankAccount.bank)
        }

        // The form shows once the list is loaded. The error view shows only when there is no list
        // and the last load failed. A loading state with no list hides both.
        viewModel.selectSubscribe(State::bankList, State::getBankListAsync) { bankSelector, async ->
            binding.validContentView.isVisible = bankSelector != null
            binding.errorView.isVisible = bankSelector == null && async is Fail<*>

            // Only a failure sets error text; any other async state sets it to null. Example: a
            // base message "failed" with detail "timeout" gives "failed\ntimeout", and an empty
            // detail gives just "failed".
            binding.errorText.text = (async as? Fail<*>)?.let {
                var errorMsg = getString(R.string.failed_to_load_data)
                val detail = ErrorMessages.createMessage(it.error, requireContext())
                if (!TextUtils.isEmpty(detail)) {
                    errorMsg = "%s\n%s".format(errorMsg, detail)
                }
                errorMsg
            }
        }

        // uniqueOnly with a fixed id makes each distinct failure be handled once. The retry action
        // passed to the handler calls loadBankList again.
        viewModel.asyncSubscribe(
            State::getBankListAsync,
            uniqueOnly("get_bank_list_async"),
            onFail = { throwable ->
                agentFallbackErrorHandler.handleLoadError(throwable, binding.coordinatorRoot) {
                    viewModel.loadBankList()
                }
            }
        )

        viewModel.asyncSubscribe(
            State::validatePasswordAsync,
            uniqueOnly("validate_password_async"),
            agentFallbackErrorHandler::handleSubmitError
        ) { isValid ->
            if (isValid) {
                // The certification route and startActivityForResult both use 2000, and
                // onActivityResult checks for the same value.
                startActivityForResult(
                    ActivityNavigator.createIntent(
                        requireContext(),
                        Route.CertificationRoute(CertEntryReason.MCASH_MY_ACCOUNT_INFO_EDIT, 2000)
                    ),
                    2000
                )
            } else {
                showPasswordDialog(true)
            }
        }

        // Only this last subscription's Disposable is returned; the earlier ones are not kept.
        return viewModel.asyncSubscribe(
            State::updateMcashBankAccountAsync,
            uniqueOnly("update_mcash_bank_account_async"),
            agentFallbackErrorHandler::handleSubmitError
        ) {
            toaster.show(getString(R.string.mcash_my_account_info_edit_success))
            requireActivity().finish()
        }
    }

    /**
     * A null virtual account shows the "issuing" string instead of a number.
     */
    private fun renderAccountInfo(
        bankAccount: BankAccountDto,
        virtualAccount: BankAccountDto?,
        withdrawAllowStatus: McashWithdrawAllowStatusDto
    ) {
        binding.virtualAccountText.text =
            virtualAccount?.let {
                // Empty or null parts are dropped before joining. For example, account "123", bank
                // null and holder "X" give "123 X".
                sequenceOf(it.accountNumber, it.bank?.name, it.accountHolder)
                    .filter { item -> !item.isNullOrEmpty() }
                    .joinToString(separator = " ")
            } ?:  getString(R.string.mcash_my_account_info_virtual_account_holder_issuing)
        binding.virtualAccountText.tag = virtualAccount?.accountNumber

        binding.accountHolderEditText.setText(bankAccount.accountHolder)
        binding.accountNumberEditText.setText(bankAccount.accountNumber)

        binding.mcashRefundText.apply {
            // Only ALLOW and NOT_ALLOW change the text and style. Any other status leaves whatever
            // the view already showed.
            when (withdrawAllowStatus) {
                McashWithdrawAllowStatusDto.ALLOW -> {
                    TextViewCompat.setTextAppearance(this, R.style.TextAppearance_Vroong_Accent_Regular_14)
                    text = getString(R.string.mcash_my_account_info_possible)
                }
                McashWithdrawAllowStatusDto.NOT_ALLOW -> {
                    TextViewCompat.setTextAppearance(this, R.style.TextAppearance_Vroong_Urgent_Regular_14)
                    text = getString(R.string.mcash_my_account_info_impossible)
                }
                else -> Unit
            }
        }

        binding.completeButton.isEnabled = isFormValid()
    }

    /**
     * The selection listener is replaced on each render, so only one listener recomputes the
     * button.
     */
    private fun renderBankSpinner(bankSelector: List<BankDto>, selectedItem: BankDto) {
        adapterLazy.value.apply {
            items = bankSelector
            notifyDataSetChanged()
        }
        binding.bankSpinner.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
            override fun onNothingSelected(parent: AdapterView<*>?) { }

            override fun onItemSelected(
                parent: AdapterView<*>?,
                view: View?,
                position: Int,
                id: Long
            ) {
                binding.completeButton.isEnabled = isFormValid()
            }
        }

        if (bankSelector.isNotEmpty()) {
            // Banks are matched by name, not by identity. Every match calls setSelection, so with
            // duplicate names the last matching index wins. With no match, the spinner keeps its
            // current position.
            bankSelector.forEachIndexed { index, bankDto ->
                if (bankDto.name == selectedItem.name) {
                    binding.bankSpinner.setSelection(index)
                }
            }
        }

        binding.completeButton.isEnabled = isFormValid()
    }

    private fun submitEdit(password: String?, dialog: AppCompatDialog) {
        if (password.isNullOrEmpty()) {
            return
        }

        dialog.dismiss()

        val accountHolder = binding.accountHolderEditText.text.toString()
        val accountNumber = binding.accountNumberEditText.text.toString()
        val bank = adapterLazy.value.getItem(binding.bankSpinner.selectedItemPosition)

        viewModel.updateBankAccount(
            BankAccountDto(accountHolder, accountNumber, bank),
            password
        )
    }

    /**
     * Only the holder and number fields are checked. The bank selection never makes the form
     * invalid.
     */
    private fun isFormValid(): Boolean {
        if (TextUtils.isEmpty(binding.accountHolderEditText.text)) {
            return false
        }
        if (TextUtils.isEmpty(binding.accountNumberEditText.text)) {
            return false
        }
        return true
    }
}
