/*
 * Runs a change-password screen with three text fields. The fields are checked as the user types
 * and again on submit, and a valid form is sent to the view model's changePassword with the
 * current account's user name. The view model's changePasswordAsync state drives the progress
 * dialog and the submit button's enabled flag. It then shows either a success dialog that logs the
 * user out or the injected error handler. viewHolder is a lateinit set only by bindView, so every
 * path that reads it relies on bindView having run first.
 */
package com.melvarel.agentapp.v3.component.changepassword

import android.content.Context
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputMethodManager
import app.mvrx.base.InjectableFragment
import app.ui.widget.ClearEditTextWatcher
import net.fenvinex.android.component.widget.view.ClearEditText
import app.core.common.util.text.validation.password.PasswordValidator
import com.airbnb.mvrx.Loading
import com.airbnb.mvrx.fragmentViewModel
import com.melvarel.agentapp.R
import com.melvarel.agentapp.v3.base.ActivityNavigator
import com.melvarel.agentapp.v3.base.DialogFactory
import com.melvarel.agentapp.v3.base.ErrorHandler
import com.melvarel.agentapp.v3.base.Route
import com.melvarel.agentapp.v3.common.model.LogoutCause
import com.melvarel.agentapp.v3.common.service.AccountManager
import io.reactivex.disposables.Disposable
import javax.inject.Inject
import net.fenvinex.android.lastmile.common.common.service.DialogManager
import net.fenvinex.android.lastmile.common.common.service.ProgressDialogManager
import net.fenvinex.android.lastmile.common.common.service.Toaster

open class ChangePasswordFragment : InjectableFragment() {

    val viewModel: ChangePasswordViewModel by fragmentViewModel()

    @Inject
    lateinit var viewModelFactory: ChangePasswordViewModel.Factory
    @Inject
    lateinit var progressDialogManager: ProgressDialogManager
    @Inject
    lateinit var agentFallbackErrorHandler: ErrorHandler
    @Inject
    lateinit var accountManager: AccountManager
    @Inject
    lateinit var dialogManager: DialogManager
    @Inject
    lateinit var toaster: Toaster

    private lateinit var viewHolder: ChangePasswordView

    // Re-validates the new password and its confirmation while the user types.
    private val textWatcher = object : TextWatcher {
        override fun afterTextChanged(editable: Editable?) {
        }

        override fun beforeTextChanged(
            sequence: CharSequence?, i: Int, i1: Int, i2: Int
        ) {
        }

        override fun onTextChanged(
            sequence: CharSequence?, i: Int, i1: Int, i2: Int
        ) {
            // Both checks run on every edit of either field, so typing in the confirm field also
            // refreshes the new-password error, and changing the new password re-checks the match.
            validateNewPassword(viewHolder.newPasswordInput.text?.toString())
            validatePasswordConfirmMatch(
                viewHolder.newPasswordInput.text?.toString(),
                viewHolder.confirmPasswordInput.text?.toString()
            )
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        observeViewModel()
    }

    private fun setupListeners() {
        with(viewHolder) {
            // The casts require each input to be a ClearEditText; any other EditText type throws
            // ClassCastException here.
            currentPasswordInput.addTextChangedListener(ClearEditTextWatcher(currentPasswordInput as ClearEditText))
            newPasswordInput.addTextChangedListener(ClearEditTextWatcher(newPasswordInput as ClearEditText))
            newPasswordInput.addTextChangedListener(textWatcher)
            confirmPasswordInput.addTextChangedListener(ClearEditTextWatcher(confirmPasswordInput as ClearEditText))
            confirmPasswordInput.addTextChangedListener(textWatcher)
            // Pressing Done on the keyboard submits the form; returning true consumes that action,
            // and any other action returns false so default handling continues.
            confirmPasswordInput.setOnEditorActionListener { _, actionId, _ ->
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    submitPassword()
                    true
                } else false
            }
            submitButton.setOnClickListener { submitPassword() }
            // container may be null, in which case no click handler is set; tapping it opens the
            // find-password route.
            container?.setOnClickListener {
                startActivity(
                    ActivityNavigator.createIntent(requireContext(), Route.FindPasswordRoute())
                )
            }
        }
    }

    override fun onPause() {
        super.onPause()

        // Hides the soft keyboard when paused; view is null once the view hierarchy is gone, so
        // nothing is done then.
        view?.let { view ->
            with(view.context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager) {
                hideSoftInputFromWindow(view.windowToken, 0)
            }
        }
    }

    private fun showSuccessDialog() {
        // The dialog cannot be cancelled, so the positive button is the only way out; it logs out
        // with LogoutCause.ByUser and shows the logged-out toast from the subscribe callback.
        dialogManager.showDialog(DialogFactory.create(requireContext()) {
            setTitle(R.string.change_password_success_with_logout_title)
            setMessage(R.string.change_password_success_with_logout_msg)
            setPositiveButton(R.string.confirm) { _, _ ->
                accountManager.logout(LogoutCause.ByUser).subscribe {
                    toaster.show(R.string.myinfo_logged_out)
                }
            }
            setCancelable(false)
        })
    }

    private fun submitPassword() {
        val oldPassword = viewHolder.currentPasswordInput.text?.toString()
        val newPassword = viewHolder.newPasswordInput.text?.toString()
        val confirmPassword = viewHolder.confirmPasswordInput.text?.toString()

        // requireNotNull below cannot throw once validateForm passes, because it returns true only
        // when both passwords are non-empty.
        if (validateForm(oldPassword, newPassword, confirmPassword)) {
            val userId = accountManager.requireAccount().userName

            viewModel.changePassword(userId, requireNotNull(oldPassword), requireNotNull(newPassword))
        }
    }

    /**
     * Two subscriptions on the same state: the first toggles the button and progress dialog on
     * Loading, the second routes the final result to the success dialog or error handler; only the
     * second's Disposable is returned.
     */
    private fun observeViewModel(): Disposable {
        viewModel.selectSubscribe(State::changePasswordAsync) {
            val loading = it is Loading
            viewHolder.submitButton.isEnabled = !loading
            if (loading) {
                progressDialogManager.showProgress()
            } else {
                progressDialogManager.dismiss()
            }
        }
        return viewModel.asyncSubscribe(
            State::changePasswordAsync,
            onSuccess = { showSuccessDialog() },
            onFail = { agentFallbackErrorHandler.handle(it) }
        )
    }

    /**
     * An empty field hides the error rather than showing it, so no error appears before typing.
     * For example, "" gives GONE and false, while a value PasswordValidator rejects gives VISIBLE
     * and false.
     */
    private fun validateNewPassword(password: String?): Boolean {
        when {
            password.isNullOrEmpty() -> {
                viewHolder.titleView.visibility = View.GONE
                return false
            }

            !PasswordValidator.isValid(password) -> {
                viewHolder.titleView.visibility = View.VISIBLE
                return false
            }

            else -> {
                viewHolder.titleView.visibility = View.GONE
                return true
            }
        }
    }

    /**
     * Compares the strings exactly, even if the new password itself is invalid. For example,
     * "abc1" against "abc" shows descriptionView and returns false, while an empty confirmation
     * hides it.
     */
    private fun validatePasswordConfirmMatch(
        password: String?,
        passwordConfirm: String?
    ): Boolean {
        when {
            passwordConfirm.isNullOrEmpty() -> {
                viewHolder.descriptionView.visibility = View.GONE
                return false
            }

            password != passwordConfirm -> {
                viewHolder.descriptionView.visibility = View.VISIBLE
                return false
            }

            else -> {
                viewHolder.descriptionView.visibility = View.GONE
                return true
            }
        }
    }

    /**
     * Checks short-circuit in order, so an empty current password returns false without touching
     * either error view. Otherwise the validators also update error visibility as a side effect.
     */
    private fun validateForm(
        oldPassword: String?,
        newPassword: String?,
        confirmPassword: String?
    ): Boolean {
        when {
            oldPassword.isNullOrEmpty() -> return false
            !validateNewPassword(newPassword) -> return false
            !validatePasswordConfirmMatch(newPassword, confirmPassword) -> return false
            else -> return true
        }
    }

    /**
     * Subclasses call this with the inflated view; listeners are attached here because they
     * dereference viewHolder.
     */
    protected fun bindView(view: View) {
        viewHolder = ChangePasswordViewHolder(view)
        setupListeners()
    }
}
