/*
 * Collects a user name and phone number, checks them locally, and asks the view model to send an
 * authentication number for resetting the password. A button click and the keyboard's done action
 * both go through the same validation before the view model is called. The view model tracks the
 * request in State.findPasswordAsync. Subscriptions set up in onCreate disable the submit button
 * and show a progress dialog while the request runs. On success they open the reset-password
 * screen with the entered values and a deadline; on failure they turn the server error into a
 * message.
 */
package com.melvarel.agentapp.v3.component.findpassword

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import androidx.appcompat.app.AppCompatActivity
import app.mvrx.base.InjectableFragment
import net.fenvinex.android.network.lastmile.common.model.ServerException
import app.ui.common.DeviceUtils
import app.ui.widget.ClearEditTextWatcher
import by.kirich1409.viewbindingdelegate.viewBinding
import com.airbnb.mvrx.Loading
import com.airbnb.mvrx.fragmentViewModel
import com.melvarel.agentapp.R
import app.ui.binding.PhoneInputBinding
import com.melvarel.agentapp.v3.base.ActivityNavigator
import com.melvarel.agentapp.v3.base.ErrorHandler
import com.melvarel.agentapp.v3.base.Route
import com.melvarel.agentapp.v3.common.service.AppScreen
import io.reactivex.disposables.Disposable
import java.util.Calendar
import javax.inject.Inject
import net.fenvinex.android.lastmile.common.common.service.ProgressDialogManager
import net.fenvinex.android.lastmile.common.common.service.Toaster
import net.fenvinex.android.network.lastmile.common.model.ErrorCodeDto

class FindPasswordFragment : InjectableFragment() {

    /**
     * The view model's companion factory reads this, so it must be injected before viewModel is
     * first read, which happens in onCreate through observeViewModel.
     */
    @Inject lateinit var viewModelFactory: FindPasswordViewModel.FindPasswordViewModelFactory
    @Inject lateinit var progressDialogManager: ProgressDialogManager
    @Inject lateinit var agentFallbackErrorHandler: ErrorHandler
    @Inject lateinit var toaster: Toaster

    private val binding by viewBinding(PhoneInputBinding::bind)

    private val viewModel: FindPasswordViewModel by fragmentViewModel()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_find_password, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupListeners()
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        setupToolbar()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        trackScreen()
        observeViewModel()
    }

    /**
     * The cast assumes the host is an AppCompatActivity and throws otherwise.
     */
    private fun setupToolbar() = with(activity as AppCompatActivity) {
        setSupportActionBar(binding.toolbar)
        supportActionBar?.apply {
            setDisplayShowTitleEnabled(true)
            setDisplayShowHomeEnabled(true)
            setDisplayHomeAsUpEnabled(true)
            setTitle(R.string.find_password_title)
        }
    }

    private fun setupListeners() {
        binding.userNameInput.addTextChangedListener(ClearEditTextWatcher(binding.userNameInput))
        binding.phoneNumberInput.addTextChangedListener(ClearEditTextWatcher(binding.phoneNumberInput))
        // Only the done action submits and counts as handled; any other action returns false so
        // the default handling still runs.
        binding.phoneNumberInput.setOnEditorActionListener { _, id, _ ->
            if (id == EditorInfo.IME_ACTION_DONE) {
                submitIfValid()
                true
            } else {
                false
            }
        }
        binding.submitButton.setOnClickListener { submitIfValid() }
        binding.mccPhoneNumberText.setOnClickListener { showCustomerServiceDialog() }
    }

    private fun trackScreen() {
        AppScreen.FindPassword.track(this)
    }

    private fun submitIfValid() {
        if (validateInput()) {
            viewModel.requestFindPassword(binding.userNameInput.getNonNullText(), binding.phoneNumberInput.getNonNullText())
        }
    }

    /**
     * Both subscriptions watch the same async field: the first reacts to every change to set the
     * busy state, the second reports only the final success or failure.
     */
    private fun observeViewModel(): Disposable {
        viewModel.selectSubscribe(State::findPasswordAsync) {
            // The button stays disabled for the whole Loading period, alongside the view model's
            // own guard against repeated requests.
            binding.submitButton.isEnabled = it !is Loading
            if (it is Loading) {
                progressDialogManager.showProgress()
            } else {
                progressDialogManager.dismiss()
            }
        }
        // uniqueOnly keeps a success or failure that was already delivered from being handled
        // again when the subscription re-attaches, so the next screen is not reopened and the
        // error is not shown twice. onSuccess reads the fields as they are at that moment.
        return viewModel.asyncSubscribe(
            State::findPasswordAsync,
            uniqueOnly("findPassword"),
            onFail = ::handleFindPasswordException,
            onSuccess = { sendAuthenticationNumber(binding.userNameInput.getNonNullText(), binding.phoneNumberInput.getNonNullText()) }
        )
    }

    /**
     * Throws IllegalArgumentException if the field holds no text object; an empty field yields "".
     */
    private fun EditText.getNonNullText(): String = requireNotNull(text?.toString())

    private fun sendAuthenticationNumber(userName: String, phoneNumber: String) {
        // The next screen receives a deadline three minutes from now
        Calendar.getInstance().apply {
            add(Calendar.MINUTE, 3)
            // time is the Calendar's Date after the addition, so a request that finishes at 10:00
            // passes 10:03 to ResetPasswordRoute.
            startActivity(ActivityNavigator.createIntent(requireContext(), Route.ResetPasswordRoute(userName, phoneNumber, time)))
        }
    }

    private fun showCustomerServiceDialog() {
        DeviceUtils.dialPhone(requireContext(), LayoutInflater.from(requireContext()), getString(R.string.mcc_phone_number))
    }

    /**
     * Checks run in order and stop at the first failure, so at most one toast appears; a valid
     * form returns true silently.
     */
    private fun validateInput(): Boolean {
        val userName = binding.userNameInput.text.toString()
        val phoneNumber = binding.phoneNumberInput.text.toString()
        val messageResId = when {
            userName.isEmpty() -> { R.string.find_password_empty_username }
            phoneNumber.isEmpty() -> { R.string.find_password_empty_phone }
            // Only the length is checked: "0101234567" (10 characters) passes, while a 9-character
            // number shows the wrong-phone message.
            phoneNumber.length < 10 -> { R.string.find_password_wrong_phone }
            else -> return true
        }
        toaster.show(messageResId)
        return false
    }

    private fun handleFindPasswordException(throwable: Throwable) {
        // This is null for any throwable that is not a ServerException or that has no error code,
        // and both cases go to the fallback handler.
        val errorCode = (throwable as? ServerException)?.error?.errorCode
        if (errorCode != null) {
            when (errorCode) {
                // An unknown user and a phone number that does not match get the same message.
                ErrorCodeDto.USER_NOT_FOUND, ErrorCodeDto.NOT_EQUAL_PHONE_NUMBER -> {
                    toaster.show(R.string.find_password_user_info_not_found_no_user_msg)
                }
                ErrorCodeDto.USER_NOT_EMPLOYED -> {
                    toaster.show(R.string.find_password_user_info_not_found_not_employed_msg)
                }
                else -> {
                    agentFallbackErrorHandler.handleSubmitError(throwable)
                }
            }
        }
        else {
            agentFallbackErrorHandler.handleSubmitError(throwable)
        }
    }

    override fun onPause() {
        super.onPause()
        // Hides the soft keyboard whenever the screen pauses, for example when the reset screen
        // opens; once the view is gone, nothing happens.
        view?.let {
            val inputMethodManager = it.context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
            inputMethodManager.hideSoftInputFromWindow(it.windowToken, 0)
        }
    }
}
