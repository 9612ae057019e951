/*
 * Runs the password-reset screen. The user enters an SMS authentication number and a new password
 * twice, and both passwords are checked live as they type. Submitting goes through the view model.
 * A countdown shows the time left until the number expires, and a new number can be requested a
 * limited number of times. Authentication numbers posted on the Otto bus fill the input
 * automatically. The view model's async state drives the button enablement, the shared progress
 * dialog, error toasts and the move to the login screen. The expiry must be set in onViewCreated
 * before onStart reads it.
 */
package com.melvarel.agentapp.v3.component.resetpassword

import android.annotation.SuppressLint
import android.content.Context
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputMethodManager
import androidx.appcompat.app.ActionBar
import androidx.appcompat.app.AppCompatActivity
import by.kirich1409.viewbindingdelegate.viewBinding
import com.airbnb.mvrx.Loading
import com.airbnb.mvrx.args
import com.airbnb.mvrx.fragmentViewModel
import com.squareup.otto.Bus
import com.squareup.otto.Subscribe
import com.melvarel.agentapp.R
import app.ui.binding.ResetPasswordBinding
import com.melvarel.agentapp.v3.base.ActivityNavigator
import com.melvarel.agentapp.v3.base.ErrorHandler
import com.melvarel.agentapp.v3.base.Route
import com.melvarel.agentapp.v3.common.model.event.SmsAuthNumberReceivedEvent
import com.melvarel.agentapp.v3.common.service.AppScreen
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.functions.Action
import io.reactivex.functions.Predicate
import java.util.Calendar
import java.util.Date
import java.util.concurrent.TimeUnit
import javax.inject.Inject
import net.fenvinex.android.architecture.core.ErrorReporter
import net.fenvinex.android.lastmile.common.common.service.ProgressDialogManager
import net.fenvinex.android.lastmile.common.common.service.Toaster
import net.fenvinex.android.network.lastmile.common.model.ErrorCodeDto
import net.fenvinex.android.network.lastmile.common.model.ServerException
import app.mvrx.base.InjectableFragment
import app.core.common.util.text.validation.password.PasswordValidator
import app.ui.widget.ClearEditTextWatcher

class ResetPasswordFragment : InjectableFragment() {

  @Inject lateinit var viewModelFactory: ResetPasswordViewModel.ResetPasswordViewModelFactory
  @Inject lateinit var progressDialogManager: ProgressDialogManager
  @Inject lateinit var agentFallbackErrorHandler: ErrorHandler
  @Inject lateinit var toaster: Toaster
  @Inject lateinit var bus: Bus

  private val binding by viewBinding(ResetPasswordBinding::bind)
  private val viewModel: ResetPasswordViewModel by fragmentViewModel()
  private val args: ResetPasswordArgs by args()
  /**
   * Null until updateAuthNumberExpiry first runs from onViewCreated. onStart calls requireNotNull
   * on it, so it depends on that call having happened.
   */
  private var authNumberExpiresAt: Date? = null
  /**
   * Counts successful sends, because it is only incremented in the send-success callback. Once it
   * reaches 3, the resend button only shows a toast.
   */
  private var resendCount: Int = 0
  /**
   * Disposed before each new countdown and again in onStop, so at most one interval ticks at a
   * time.
   */
  private var countdownDisposable: Disposable? = null

  /**
   * Attached to all three inputs, so typing in any of them re-runs the checks. The confirm check
   * runs only when the password is valid, because both checks write the same errorText and would
   * otherwise overwrite the rule message.
   */
  private val textWatcher = object : TextWatcher {
    override fun afterTextChanged(editable: Editable?) {}

    override fun beforeTextChanged(charSequence: CharSequence?, i: Int, i2: Int, i3: Int) {}

    override fun onTextChanged(charSequence: CharSequence?, i: Int, i2: Int, i3: Int) {
      if (!validatePassword(binding.newPasswordInput.text?.toString())) return

      validatePasswordConfirm(
          binding.newPasswordInput.text?.toString(),
          binding.newPasswordConfirmInput.text?.toString()
      )
    }
  }

  /**
   * Registered on the bus in onCreate and unregistered in onDestroy, so it can receive events
   * while no view exists.
   */
  private val smsAuthNumberReceiver = object {
    @Subscribe
    fun onSmsAuthNumberReceivedEvent(event: SmsAuthNumberReceivedEvent) {
      // Between onDestroyView and onDestroy there is no view, and touching binding then would
      // fail.
      if (view == null) return
      binding.authNumberInput.setText(event.authNumber)
    }
  }

  override fun onDestroy() {
    super.onDestroy()
    bus.unregister(smsAuthNumberReceiver)
  }

  override fun onPause() {
    super.onPause()
    // Hides the soft keyboard whenever the fragment pauses and a view is still attached.
    view?.let {
      (it.context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager).apply {
        hideSoftInputFromWindow(it.windowToken, 0)
      }
    }
  }

  override fun onStart() {
    super.onStart()
    // onStop cancels the countdown, so each return restarts it against the same expiry, and time
    // spent in the background still counts down.
    val expiresAt = requireNotNull(authNumberExpiresAt)
    // If the number has already expired, no countdown starts and the text keeps the initial
    // string.
    if (Date().before(expiresAt)) startCountdown(expiresAt)
  }

  override fun onStop() {
    super.onStop()
    resetCountdownText()
  }

  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    super.onViewCreated(view, savedInstanceState)
    setupListeners()
    // This is the first call, so it takes the expiry passed in the arguments.
    updateAuthNumberExpiry()
  }

  override fun onActivityCreated(savedInstanceState: Bundle?) {
    super.onActivityCreated(savedInstanceState)
    setupToolbar()
  }

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    bus.register(smsAuthNumberReceiver)
    registerSmsReceiver()
    observeViewModel()
  }

  override fun onCreateView(
      inflater: LayoutInflater,
      container: ViewGroup?,
      savedInstanceState: Bundle?
  ): View? {
    return inflater.inflate(R.layout.fragment_reset_password, container, false)
  }

  private fun resendAuthNumber() {
    // Three successful sends exhaust the allowance, and later taps just show a toast.
    if (resendCount >= 3) {
      toaster.show(R.string.reset_password_change_password_desc_top_3)
    } else {
      viewModel.sendAuthenticationNumber(args.userName, args.phoneNumber)
    }
  }

  private fun registerSmsReceiver() {
    // Only ties tracking of the reset screen to this fragment's lifecycle.
    AppScreen.PasswordResetScreen.trackWithFragmentLifecycle(this)
  }

  private fun updateAuthNumberExpiry() {
    // The first call copies the argument. Every later call, made after a successful resend, sets
    // the expiry to three minutes from the current time.
    authNumberExpiresAt = if (authNumberExpiresAt == null) {
      args.authNumberExpireAt
    } else {
      Calendar.getInstance().apply {
        add(Calendar.MINUTE, 3)
      }.time
    }
  }

  private fun startCountdown(expiresAt: Date) {
    countdownDisposable?.dispose()
    // The interval emits immediately and then every 500 ms. Each tick is turned into whole seconds
    // left by integer division; for example, 125,400 ms gives 125 seconds, shown with 2 and 5 as
    // minutes and seconds. takeWhile ends the stream once the value is 0 or below, which triggers
    // the completion action.
    countdownDisposable = Observable.interval(0L, 500L, TimeUnit.MILLISECONDS)
        .observeOn(AndroidSchedulers.mainThread())
        .map { (expiresAt.time - Date().time) / 1000 }
        .takeWhile(PositiveSecondsFilter)
        .subscribe(
            {
              // Ticks keep arriving on the main thread until disposed, so the fragment may already
              // be detached when one runs.
              if (isFragmentAlive()) {
                binding.authNumberExpireRemainText.text =
                    getString(R.string.reset_password_auth_count_format).format(
                        it / 60,
                        it % 60
                    )
              }
            },
            ErrorReporter::nonFatal,
            Action {
              // Runs when the countdown reaches zero and swaps the remaining-time text back to the
              // initial string.
              if (isFragmentAlive()) {
                binding.authNumberExpireRemainText.text =
                    getString(R.string.reset_password_auth_count_init)
              }
            }
        )
  }

  private fun resetCountdownText() {
    binding.authNumberExpireRemainText.text = getString(R.string.reset_password_auth_count_init)
    countdownDisposable?.dispose()
  }

  private fun submitPasswordReset() {
    val authNumber = binding.authNumberInput.text?.toString()
    val password = binding.newPasswordInput.text?.toString()
    val passwordConfirm = binding.newPasswordConfirmInput.text?.toString()

    // Validation also updates errorText or shows a toast, so a rejected submit still gives
    // feedback.
    if (!validateInputs(authNumber, password, passwordConfirm)) return

    // validateInputs has already rejected null or empty values, so these calls do not throw.
    viewModel.resetPassword(args.userName, requireNotNull(authNumber), requireNotNull(password))
  }

  @SuppressLint("CheckResult")
  private fun observeViewModel(): Disposable {
    // Disables the matching button and shows the progress dialog while a request is loading. Both
    // requests share one dialog.
    viewModel.selectSubscribe(State::sendAuthNumberAsync) { async ->
      val isLoading = async is Loading
      binding.resendAuthNumberButton.isEnabled = !isLoading
      updateProgress(progressDialogManager, isLoading)
    }
    viewModel.selectSubscribe(State::resetPasswordAsync) { async ->
      val isLoading = async is Loading
      binding.submitButton.isEnabled = !isLoading
      updateProgress(progressDialogManager, isLoading)
    }

    // uniqueOnly with a key delivers each result once instead of replaying it when the fragment
    // subscribes again.
    viewModel.asyncSubscribe(
        State::sendAuthNumberAsync,
        uniqueOnly("sendAuthNumber"),
        ::handleResetPasswordException
    ) {
      // After a successful send, the expiry moves to three minutes ahead, because
      // authNumberExpiresAt is already set, and the countdown restarts.
      resendCount += 1
      updateAuthNumberExpiry()
      val expiresAt = requireNotNull(authNumberExpiresAt)
      if (Date().before(expiresAt)) startCountdown(expiresAt)
    }

    return viewModel.asyncSubscribe(
        State::resetPasswordAsync,
        uniqueOnly("resetPassword"),
        onFail = ::handleResetPasswordException
    ) {
      // On success, shows a toast and opens the login route.
      toaster.show(R.string.reset_password_success)
      startActivity(
          ActivityNavigator.createIntent(requireContext(), Route.LoginRoute(true))
      )
    }
  }

  private fun isFragmentAlive(): Boolean {
    // A null activity yields false, because null == false is false.
    return isAdded && activity?.isFinishing == false
  }

  private fun handleResetPasswordException(error: Throwable) {
    // Anything that is not a ServerException becomes null and falls through to the fallback
    // handler.
    val exception = error as? ServerException
    when (exception?.errorDto()?.errorCode) {
      ErrorCodeDto.USER_NOT_FOUND, ErrorCodeDto.NOT_EQUAL_PHONE_NUMBER ->
        toaster.show(R.string.find_password_user_info_not_found_no_user_msg)

      ErrorCodeDto.USER_NOT_EMPLOYED ->
        toaster.show(R.string.find_password_user_info_not_found_not_employed_msg)

      else ->
        agentFallbackErrorHandler.handleSubmitError(error)
    }
  }

  private fun setupToolbar(): ActionBar? {
    // The cast throws if the host is not an AppCompatActivity. The method returns the configured
    // action bar, or null if the activity has none.
    return (activity as AppCompatActivity).apply {
      setSupportActionBar(binding.toolbar)
    }.supportActionBar?.apply {
      setDisplayHomeAsUpEnabled(true)
      setDisplayShowHomeEnabled(true)
      setDisplayShowTitleEnabled(true)
      setTitle(R.string.reset_password_title)
    }
  }

  private fun setupListeners() {
    // Each password field gets a clearing watcher plus the shared validation watcher.
    binding.newPasswordInput.addTextChangedListener(
        ClearEditTextWatcher(
            binding.newPasswordInput
        )
    )
    binding.newPasswordInput.addTextChangedListener(textWatcher)
    binding.newPasswordConfirmInput.addTextChangedListener(
        ClearEditTextWatcher(
            binding.newPasswordConfirmInput
        )
    )
    binding.newPasswordConfirmInput.addTextChangedListener(textWatcher)
    binding.authNumberInput.addTextChangedListener(textWatcher)
    // Pressing Done on the confirm field submits the same way the submit button does.
    binding.newPasswordConfirmInput.setOnEditorActionListener { _, actionId, _ ->
      return@setOnEditorActionListener when (actionId) {
        EditorInfo.IME_ACTION_DONE -> {
          submitPasswordReset()
          true
        }
        else -> false
      }
    }
    binding.resendAuthNumberButton.setOnClickListener { resendAuthNumber() }
    binding.submitButton.setOnClickListener { submitPasswordReset() }
  }

  /**
   * Returns true only for non-empty text that PasswordValidator accepts. Null or empty text hides
   * the error and returns false; invalid text shows the rule message.
   */
  private fun validatePassword(password: String?): Boolean {
    fun reset() {
      binding.errorText.visibility = View.GONE
    }

    if (password != null && password.isNotEmpty()) {
      val valid = PasswordValidator.isValid(password)
      binding.errorText.visibility = if (valid) View.GONE else View.VISIBLE
      if (valid) {
        return true
      } else {
        binding.errorText.text = getString(R.string.reset_password_password_out_of_rule)
      }
    } else {
      reset()
    }

    return false
  }

  private fun validatePasswordConfirm(
      password: String?,
      passwordConfirm: String?
  ): Boolean {
    fun reset() {
      binding.errorText.visibility = View.GONE
    }

    // Requires exact string equality; for example, "abc1" against "abc2" shows the mismatch
    // message. An empty confirmation hides the error but still returns false.
    if (passwordConfirm != null && passwordConfirm.isNotEmpty()) {
      val valid = password == passwordConfirm
      binding.errorText.visibility = if (valid) View.GONE else View.VISIBLE
      if (valid) {
        return true
      } else {
        binding.errorText.text = getString(R.string.reset_password_password_confirm_not_matched)
      }
    } else {
      reset()
    }

    return false
  }

  private fun validateInputs(
      authNumber: String?,
      password: String?,
      passwordConfirm: String?
  ): Boolean {
    // An authentication number needs at least four characters, so "123" is rejected with a toast
    // before any password check runs.
    if (authNumber.isNullOrEmpty() || authNumber.length < 4) {
      toaster.show(R.string.reset_password_password_incorrect_auth_number)
      return false
    }

    if (!validatePassword(password)) return false

    if (!validatePasswordConfirm(password, passwordConfirm)) return false

    return true
  }

  private fun updateProgress(
      progressDialogManager: ProgressDialogManager,
      isLoading: Boolean
  ) {
    // Toggles the single shared progress dialog passed in.
    if (isLoading) {
      with(progressDialogManager) {
        showProgress()
      }
    } else {
      progressDialogManager.dismiss()
    }
  }

  // Keeps the countdown running only while seconds remain; completes afterwards.
  private object PositiveSecondsFilter : Predicate<Long> {
    /**
     * Zero counts as expired, so the final tick completes the stream instead of displaying zero
     * seconds.
     */
    override fun test(it: Long): Boolean {
      return it > 0L
    }
  }
}
