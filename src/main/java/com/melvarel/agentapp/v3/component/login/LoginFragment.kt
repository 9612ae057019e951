/*
 * Runs the login screen: it checks the typed ID and password and passes them to a MvRx view model,
 * then reacts to the view model's loginAsync state. onCreate starts screen tracking and the state
 * subscriptions, and onViewCreated fills the form and wires its listeners. While the request is
 * Loading the form is locked and a progress dialog shows. On success it builds a chain of
 * follow-up routes, launches them, commits autofill and finishes the activity. On failure it shows
 * a toast, a dialog or a fallback handler, and a wrong password is recorded in passwordInput.tag
 * so the text watcher and focus listener can switch the field's background.
 */
package com.melvarel.agentapp.v3.component.login

import android.app.Activity
import android.os.Build
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.autofill.AutofillManager
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import androidx.annotation.AttrRes
import androidx.fragment.app.Fragment
import by.kirich1409.viewbindingdelegate.viewBinding
import com.airbnb.mvrx.Async
import com.airbnb.mvrx.Loading
import com.airbnb.mvrx.args
import com.airbnb.mvrx.fragmentViewModel
import com.melvarel.agentapp.BuildConfig
import com.melvarel.agentapp.R
import app.ui.binding.LoginBinding
import com.melvarel.agentapp.v3.base.ActivityNavigator
import com.melvarel.agentapp.v3.base.DialogFactory
import com.melvarel.agentapp.v3.base.ErrorHandler
import com.melvarel.agentapp.v3.base.Route
import com.melvarel.agentapp.v3.common.service.AccountManager
import com.melvarel.agentapp.v3.common.service.AppScreen
import com.melvarel.agentapp.v3.common.service.LoginAnalyticsEvent
import com.melvarel.agentapp.v3.common.service.UserInfo
import app.mvrx.base.InjectableFragment
import app.ui.widget.ClearEditTextWatcher
import app.ui.widget.DebouncedClickListener
import net.fenvinex.android.lastmile.common.common.service.DialogManager
import net.fenvinex.android.lastmile.common.common.service.ProgressDialogManager
import net.fenvinex.android.lastmile.common.common.service.Toaster
import net.fenvinex.android.network.lastmile.agent.model.AgentDriverLicenseCertificationStatusDto
import net.fenvinex.android.network.lastmile.agent.model.PasswordRenewalStatusDto
import net.fenvinex.android.network.lastmile.common.model.ErrorCodeDto
import net.fenvinex.android.network.lastmile.common.model.ServerException
import io.reactivex.disposables.Disposable
import javax.inject.Inject

class LoginFragment : InjectableFragment() {

    @Inject
    lateinit var viewModelFactory: LoginViewModel.Factory
    @Inject
    lateinit var accountManager: AccountManager
    @Inject
    lateinit var userInfo: UserInfo
    @Inject
    lateinit var agentFallbackErrorHandler: ErrorHandler
    @Inject
    lateinit var toaster: Toaster
    @Inject
    lateinit var dialogManager: DialogManager
    @Inject
    lateinit var progressDialogManager: ProgressDialogManager

    /**
     * The binding is made from requireView(), so it is usable only while the fragment has a view;
     * every listener and subscription callback below reads the form through it.
     */
    private val binding by viewBinding<LoginFragment, LoginBinding> { fragment: Fragment -> LoginBinding.bind(fragment.requireView()) }

    /**
     * args.next, when non-null, is the route to reach after login; null falls back to
     * Route.MainRoute in the success callback.
     */
    private val args: LoginArgs by args()

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View = inflater.inflate(R.layout.fragment_login, container, false)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setupTracking()
        // The Disposable returned by subscribeToViewModel is not kept here.
        subscribeToViewModel()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        populateFields()
        bindClickListeners()
    }

    private val viewModel: LoginViewModel by fragmentViewModel(LoginViewModel::class)

    override fun onDestroyView() {
        // AutofillManager exists only from API 26 (O). Cancelling on view teardown ends any
        // autofill session still open; after a successful login, commitAutofill has already
        // committed it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            requireContext().getSystemService(AutofillManager::class.java)?.cancel()
        }
        super.onDestroyView()
    }

    /**
     * requireNotNull throws IllegalArgumentException if the EditText has no text; validateInputs
     * has already rejected null or empty text before the login calls read it.
     */
    private fun readText(editText: EditText): String = requireNotNull(editText.text).toString()

    private fun setupTracking() { AppScreen.LoginScreen.trackWithFragmentLifecycle(this) }

    private fun bindClickListeners() {
        // Tapping the background hides the soft keyboard; view is null once the view is destroyed,
        // so the let skips the call then.
        binding.rootLayout.setOnClickListener {
            view?.let {
                val imm = it.context.getSystemService(Activity.INPUT_METHOD_SERVICE) as InputMethodManager
                imm.hideSoftInputFromWindow(it.windowToken, 0)
            }
        }
        // The analytics event is sent on every click, including clicks where validation fails and
        // no login is requested.
        binding.loginButton.setOnClickListener(DebouncedClickListener { view ->
            if (validateInputs()) {
                viewModel.login(readText(binding.userNameInput),
                    readText(binding.passwordInput),
                    binding.saveIdCheckbox.isChecked)
            }
            LoginAnalyticsEvent.LoginButtonEvent.instance.send()
            return@DebouncedClickListener true
        })
        binding.findPasswordButton.setOnClickListener(DebouncedClickListener { view ->
            startActivity(ActivityNavigator.createIntent(requireContext(), Route.FindPasswordRoute()))
            LoginAnalyticsEvent.FindPasswordEvent.instance.send()
            return@DebouncedClickListener true
        })
        binding.userNameInput.addTextChangedListener(ClearEditTextWatcher(binding.userNameInput))
        binding.passwordInput.addTextChangedListener(ClearEditTextWatcher(binding.passwordInput))
        binding.passwordInput.addTextChangedListener(passwordTextWatcher)
        binding.passwordInput.onFocusChangeListener = passwordFocusListener
        // The keyboard Done action repeats the login button path. Any other action returns false
        // so the default editor handling still runs.
        binding.passwordInput.setOnEditorActionListener { v, actionId, event ->
            if (actionId == EditorInfo.IME_ACTION_DONE) {
                if (validateInputs()) {
                    viewModel.login(readText(binding.userNameInput),
                        readText(binding.passwordInput),
                        binding.saveIdCheckbox.isChecked)
                }
                LoginAnalyticsEvent.LoginButtonEvent.instance.send()
                return@setOnEditorActionListener true
            } else {
                return@setOnEditorActionListener false
            }
        }
        // The save-ID choice is stored on each toggle, not only when login succeeds.
        binding.saveIdCheckbox.setOnCheckedChangeListener { buttonView, isChecked ->
            userInfo.setSaveIdChecked(isChecked)
            LoginAnalyticsEvent.SaveIdEvent(isChecked).send()
        }
    }

    // passwordInput.tag == true marks the entered password as rejected by the server
    private val passwordTextWatcher = object : TextWatcher {
        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
        // Only the first edit after a server rejection does work: it clears the flag and restores
        // the normal background. Later edits find tag already false.
        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            if (binding.passwordInput.tag as? Boolean == true) {
                binding.passwordInput.tag = false
                binding.passwordInput.setBackgroundAttribute(R.attr.vroongInputFieldBackground)
            }

        }
        override fun afterTextChanged(s: Editable?) {}
    }

    /**
     * The invalid background shows only while the field is focused and flagged. Losing focus
     * restores the normal look, and focusing again brings the warning back until the text changes.
     */
    private val passwordFocusListener = View.OnFocusChangeListener { view, hasFocus ->
        val warning = binding.passwordInput.tag as? Boolean == true
        view.setBackgroundAttribute(
            if (hasFocus && warning) R.attr.vroongInputFieldInvalidBackground
            else R.attr.vroongInputFieldBackground
        )
    }

    /**
     * Resolves a theme attribute to a drawable resource id, following references. If the attribute
     * does not resolve, resourceId stays 0, and setBackgroundResource(0) removes the background.
     */
    private fun View.setBackgroundAttribute(@AttrRes attributeResId: Int) {
        val outValue = TypedValue()
        val theme = requireContext().theme
        theme.resolveAttribute(attributeResId, outValue, true)
        setBackgroundResource(outValue.resourceId)
    }

    private fun populateFields() {
        // Non-debug builds pass 0, which clears the frame background.
        binding.loginFrame.setBackgroundResource(if (BuildConfig.DEBUG_ENV) R.drawable.bg_login_app_env else 0)
        binding.userNameInput.setText(userInfo.savedUserId())
        binding.saveIdCheckbox.isChecked = userInfo.isSaveIdChecked()
    }

    private fun subscribeToViewModel(): Disposable {
        // Called on each change of loginAsync. Every input and button is disabled only while it is
        // Loading and enabled again on Success, Fail or Uninitialized.
        viewModel.selectSubscribe(State::loginAsync) { userDataAsync: Async<UserData> ->
            val isLoading = userDataAsync is Loading
            binding.userNameInput.isEnabled = !isLoading
            binding.passwordInput.isEnabled = !isLoading
            binding.saveIdCheckbox.isEnabled = !isLoading
            binding.findPasswordButton.isEnabled = !isLoading
            binding.loginButton.isEnabled = !isLoading
            updateProgress(progressDialogManager, isLoading)
        }
        // uniqueOnly("login") hands each Success or Fail to this subscription once, so navigation
        // or an error toast is not repeated when the lifecycle restarts with the same result.
        val disposable = viewModel.asyncSubscribe(State::loginAsync, uniqueOnly("login"),
            onFail = ::handleLoginException,
        ) {
            val activity = requireActivity()
            val nextScreenRoute = args.next ?: Route.MainRoute()
            activity.startActivities(ActivityNavigator.createIntents(
                activity, determineNextScreen(nextScreenRoute)))
            // Autofill is committed before finish() so the session closes before onDestroyView
            // cancels it.
            commitAutofill()
            activity.finish()
        }
        return disposable
    }


    private fun showDormantDialog() {
        val dialog = DialogFactory.create(requireContext()) {
            // The dormant message is formatted with the phone number string resource.
            setMessage(R.string.login_error_user_became_dormant, getString(R.string.mcc_phone_number))
            setPositiveButton(R.string.confirm)
        }
        dialogManager.showDialog(dialog)
    }

    private fun updateProgress(progressDialogManager: ProgressDialogManager, show: Boolean) {
        // Runs on every loginAsync change, so the dialog shows for Loading and is dismissed for
        // every other state.
        if (show) {
            progressDialogManager.showProgress()
        } else {
            progressDialogManager.dismiss()
        }
    }

    /**
     * When the login result is success, you should call
     * [android.view.autofill.AutofillManager.commit] or
     * [android.view.autofill.AutofillManager.cancel]. But now, we can do this that onDestroyView()
     * always calls [AutofillManager.cancel].
     */
    private fun commitAutofill() {
        // context?.run skips the commit when the fragment is no longer attached.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            context?.run {
                getSystemService(AutofillManager::class.java)?.commit()
            }
        }
    }

    /**
     * 로그인 성공시 각각의 화면 이동
     *
     * - 비밀번호 재설정 필요 시 : 비밀번호 재설정
     * - 운전면허 등록 필요 시 : 운전면허 등록 화면
     * - 필수 약관 미동의 : 관련 동의 페이지
     * - 실명 인증 필요 시 : 실명 인증 화면
     */
    private fun determineNextScreen(nextScreenRoute: Route): Route {
        val me = accountManager.requireAccount()
        val passwordRenewalStatus = me.passwordRenewalStatus
        // Any status other than UNNECESSARY goes only to the password change route and skips the
        // checks below.
        return if (passwordRenewalStatus != PasswordRenewalStatusDto.UNNECESSARY) {
            Route.PasswordChangeRequiredRoute(passwordRenewalStatus)
        } else {
            val needLicenseRegistration: Boolean = me.driverLicenseRequired
            val licenseState: AgentDriverLicenseCertificationStatusDto? = me.driverLicenseCertificationStatus
            // Example: required=true with state null fails the first clause and goes to license
            // registration. required=false with state null passes it, and then registration
            // depends on userInfo.needsDriverLicenseRegistration(). Any non-null state keeps
            // nextScreenRoute.
            var route: Route = if (
            (!(needLicenseRegistration) || licenseState != null) &&
                (needLicenseRegistration || licenseState != null || !userInfo.needsDriverLicenseRegistration())
            ) {
                nextScreenRoute
            } else {
                Route.DriverLicenseRegistrationRoute(nextScreenRoute)
            }
            // Each wrapper takes the route built so far as its argument, so the result nests as
            // certification, then agreements, then license registration, then the target.
            if (me.requiredAgreements.isNotEmpty()) {
                route = Route.LoginAgreementRoute(me.requiredAgreements, route)
            }
            if (me.nameCertificationRequired) {
                route = Route.RequireCertificationRoute(route)
            }
            route
        }
    }

    private fun handleLoginException(e: Throwable) {
        // UserDormantException is tested before LoginException, so it gets the dialog even if it
        // would also match the later branch.
        when (e) {
            is UserDormantException -> showDormantDialog()
            is LoginException -> toaster.show(R.string.login_error_invalid_authentication)
            else -> {
                // A throwable that is not a ServerException, or one without an error DTO, yields a
                // null code and reaches the fallback handler.
                when ((e as? ServerException)?.errorDto()?.errorCode) {
                    ErrorCodeDto.USER_NOT_USING_VALID_APP,
                    ErrorCodeDto.USER_NOT_FOUND -> {
                        toaster.show(R.string.login_error_user_not_found)
                    }
                    ErrorCodeDto.PASSWORD_INCORRECT -> {
                        toaster.show(R.string.login_error_invalid_authentication)
                        // Setting the flag before requestFocus lets the focus listener keep the
                        // invalid background, and the text watcher clears it on the next edit.
                        binding.passwordInput.tag = true
                        binding.passwordInput.setBackgroundAttribute(R.attr.vroongInputFieldInvalidBackground)
                        binding.passwordInput.requestFocus()
                    }
                    ErrorCodeDto.USER_DELETED -> {
                        toaster.show(R.string.login_error_user_deleted)
                    }
                    ErrorCodeDto.IP_NOT_ALLOWED -> {
                        toaster.show(R.string.login_error_ip_not_allowed)
                    }
                    ErrorCodeDto.AGENT_LEAVE_OF_ABSENCE -> {
                        toaster.show(R.string.login_error_agent_leave_or_absence)
                    }
                    ErrorCodeDto.AGENT_UNEMPLOYED -> {
                        toaster.show(R.string.login_error_agent_unemployed)
                    }
                    // Operator leave and unemployment get the same generic authentication message
                    // as a wrong password.
                    ErrorCodeDto.OPERATOR_LEAVE_OF_ABSENCE,
                    ErrorCodeDto.OPERATOR_UNEMPLOYED -> {
                        toaster.show(R.string.login_error_invalid_authentication)
                    }
                    else -> {
                        // Every error code not listed above is passed to the injected fallback
                        // handler.
                        agentFallbackErrorHandler.handle(e)
                    }
                }
            }
        }
    }

    private fun validateInputs(): Boolean {
        return when {
            // The ID is checked before the password, so at most one hint toast shows.
            // Whitespace-only text passes because only null or empty text is rejected.
            binding.userNameInput.text.isNullOrEmpty() -> {
                toaster.show(R.string.login_hint_id)
                false
            }
            binding.passwordInput.text.isNullOrEmpty() -> {
                toaster.show(R.string.login_hint_pw)
                false
            }
            else -> true
        }
    }
}
