/*
 * Runs the app's startup screen: it starts the view model's initialization, shows progress text
 * from its state, and when initialization succeeds it builds a route and launches it before
 * finishing the activity. onCreate subscribes to the view model first, then calls
 * startSplash(false). A failed initialization goes to one handler, checked in order: a rooted
 * device, a required or optional app update, a network error, the injected fallback handler, and
 * finally a generic error dialog. On success the target is either a deep link or the main screen.
 * resolveStartDestination then wraps it in any screens the account or permissions still demand.
 */
package com.melvarel.agentapp.v3.component.splash

import android.app.Activity
import android.content.DialogInterface
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.fragment.app.FragmentActivity
import by.kirich1409.viewbindingdelegate.viewBinding
import com.airbnb.mvrx.args
import com.airbnb.mvrx.fragmentViewModel
import com.melvarel.agentapp.R
import app.ui.binding.MessageBinding
import app.nav.args.LocationPermissionFragment
import com.melvarel.agentapp.v3.base.ActivityNavigator
import com.melvarel.agentapp.v3.base.ContextHelper
import com.melvarel.agentapp.v3.base.ErrorHandler
import com.melvarel.agentapp.v3.base.Route
import com.melvarel.agentapp.v3.base.isAuthRequired
import com.melvarel.agentapp.v3.common.service.AccountManager
import com.melvarel.agentapp.v3.common.service.AppScreen
import com.melvarel.agentapp.v3.common.service.UserInfo
import com.melvarel.agentapp.v3.common.utils.ErrorMessages
import javax.inject.Inject
import net.fenvinex.android.architecture.core.ErrorReporter
import net.fenvinex.android.lastmile.common.common.service.DialogManager
import net.fenvinex.android.lastmile.common.common.service.Toaster
import net.fenvinex.android.network.lastmile.agent.model.PasswordRenewalStatusDto
import app.ui.common.RootDetector
import app.mvrx.base.InjectableFragment
import net.fenvinex.android.network.lastmile.common.model.ApiErrorChecker
import net.fenvinex.android.network.lastmile.common.model.ApiException
import app.ui.widget.DebouncedClickListener
import app.ui.dialog.SelectorDialog

class SplashFragment : InjectableFragment() {

    @Inject
    lateinit var viewModelFactory: SplashViewModel.SplashViewModelFactory

    @Inject
    lateinit var dialogManager: DialogManager

    @Inject
    lateinit var userInfo: UserInfo

    @Inject
    lateinit var accountManager: AccountManager

    @Inject
    lateinit var agentFallbackErrorHandler: ErrorHandler

    @Inject
    lateinit var toaster: Toaster

    private val binding: MessageBinding by viewBinding(MessageBinding::bind)

    private val viewModel: SplashViewModel by fragmentViewModel()
    private val args: SplashArgs by args()

    /**
     * Subscriptions are registered before startSplash(false) starts initialization with the update
     * not marked as dismissed.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        registerForEvents()
        observeViewModel()
        setUpdateDismissed(false)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.fragment_splash, container, false)

    private fun observeViewModel() = viewModel.run {
        selectSubscribe(State::displayMessage) { showView(it) }
        // uniqueOnly("navigate") delivers each initialization result once, so a recreated fragment
        // does not navigate or show the same error dialog again.
        asyncSubscribe(
            State::initializationAsync,
            uniqueOnly("navigate"),
            onFail = {
                when {
                    it is RootDetector.RootDetectedException -> showPhoneRootedMessage()
                    it is AppUpdateRequiredException -> showUpdateDialog(it)
                    // && binds tighter than ||, so this branch matches either an ApiException of
                    // type NETWORK or anything ApiErrorChecker classifies as a network error.
                    it is ApiException && it.errorType == ApiException.ErrorType.NETWORK || ApiErrorChecker.isNetworkError(it) -> showNetworkErrorDialog(it)
                    // The fallback handler returns true when it has dealt with the error; only a
                    // false result reaches the generic dialog.
                    agentFallbackErrorHandler.handle(it) -> Unit
                    else -> showUnknownErrorDialog(it)
                }
            },
            onSuccess = { navigateNext() }
        )
    }

    /**
     * LoggedOut only shows a toast and leaves the current text. Migrate fills the string with
     * current, total and percent, for example 3, 12 and 25.
     */
    private fun showView(result: DisplayMessage) = when (result) {
        is DisplayMessage.Idle -> binding.messageText.setText("")
        is DisplayMessage.Startup -> binding.messageText.setText(getString(R.string.splash_rooting_checking))
        is DisplayMessage.VersionCheck -> binding.messageText.setText(getString(R.string.splash_version_checking))
        is DisplayMessage.LoggedOut -> toaster.show(R.string.error_msg_unauthorized)
        is DisplayMessage.Migrate -> binding.messageText.setText(
            getString(
                R.string.splash_migrating,
                result.progress.current,
                result.progress.total,
                result.progress.percent
            )
        )
    }

    /**
     * Wraps the destination in the screens that must come before it. A password renewal
     * short-circuits every other rule. With no account, an auth-only destination becomes a login
     * that continues to it. For an account needing name certification and agreements, Main becomes
     * RequireCertification(LoginAgreement(agreements, Main)).
     */
    private fun resolveStartDestination(destination: Route): Route {
        val account = accountManager.getAccount()
        return when {
            account != null && account.passwordRenewalStatus != PasswordRenewalStatusDto.UNNECESSARY -> {
                Route.PasswordChangeRequiredRoute(
                    account.passwordRenewalStatus
                )
            }
            // Reached only when no password renewal applies, so a missing account here means not
            // logged in.
            destination.isAuthRequired && account == null -> Route.LoginRoute(next = destination)
            else -> account?.let {
                val driverLicenseRequired = it.driverLicenseRequired
                val driverLicenseCertificationStatus = it.driverLicenseCertificationStatus
                // Driver license registration goes first when it is required but not yet submitted
                val appDriverLicenseDestination = when {
                    driverLicenseRequired && driverLicenseCertificationStatus == null -> {
                        Route.DriverLicenseRegistrationRoute(
                            destination
                        )
                    }
                    // If the account marks a license as required and a status exists, or a status
                    // exists at all, nothing more is needed. Only when the account says neither
                    // does userInfo decide.
                    driverLicenseRequired || driverLicenseCertificationStatus != null -> destination
                    !userInfo.needsDriverLicenseRegistration() -> {
                        destination
                    }
                    else -> {
                        Route.DriverLicenseRegistrationRoute(
                            destination
                        )
                    }
                }

                // Wrapping order matters: certification is outermost, so it is shown before
                // agreements, which are shown before license registration.
                val agreementDestination = if (it.requiredAgreements.isNotEmpty())
                    Route.LoginAgreementRoute(it.requiredAgreements, appDriverLicenseDestination)
                else
                    appDriverLicenseDestination

                val certificationDestination = if (it.nameCertificationRequired)
                    Route.RequireCertificationRoute(agreementDestination)
                else
                    agreementDestination

                certificationDestination
            } ?: destination
        }.let {
            // Applied to every outcome, including password change and login, so the permission
            // screen always comes first when permissions are missing.
            if (!LocationPermissionFragment.hasRequiredPermissions(requireContext()))
                Route.PermissionRoute(it)
            else
                it
        }
    }

    /**
     * A forced update is not cancelable and has only a confirm button. An optional update can be
     * postponed. Later, do not show again and cancel all call startSplash(true), which runs
     * initialization again with the update dismissed.
     */
    private fun showUpdateDialog(result: AppUpdateRequiredException) {
        val activity = requireActivity()
        val dialog: SelectorDialog
        val dialogName: String

        if (result.force) {
            dialog = ContextHelper.initialize(activity, ForceUpdateDialogBuilder)
            dialogName = "update_required"
        } else {
            dialog = ContextHelper.initialize(activity) {
                setTitle(R.string.app_update_title)
                setMessage(R.string.app_update_not_force_msg)
                // No click handler here; UpdateDialogOnShowListener replaces the positive button's
                // click once the dialog is shown.
                setPositiveButton(R.string.app_update_go_to_play_store)
                setNegativeButton(R.string.app_update_later) { _, _ -> setUpdateDismissed(true) }
                setNeutralButton(R.string.app_update_do_not_show_again) { _, _ -> setUpdateDismissed(true) }
                setOnCancelListener { setUpdateDismissed(true) }
                setCancelable(true)
            }
            dialogName = "update_available"
        }

        // Attached for both variants, so the positive button always opens the store and finishes
        // the activity.
        dialog.setOnShowListener(UpdateDialogOnShowListener(dialog, activity))
        dialogManager.showDialog(dialog, tag = dialogName)
    }

    private fun showNetworkErrorDialog(throwable: Throwable) {
        val activity = requireActivity()
        val dialog = ContextHelper.initialize(activity) {
            setMessage(ErrorMessages.createMessage(throwable, requireContext()))
            // Retry reruns initialization with the update flag reset to false.
            setPositiveButton(R.string.retry) { _, _ -> setUpdateDismissed(false) }
            setNegativeButton(R.string.exit) { _, _ -> this@SplashFragment.activity?.finish() }
            setCancelable(false)
        }

        dialogManager.showDialog(dialog, tag = "network")
    }

    private fun showPhoneRootedMessage() {
        toaster.show(R.string.splash_phone_is_rooted)
        activity?.finish()
    }

    /**
     * Confirm finishes the activity; the error is also sent to ErrorReporter because no specific
     * handler recognized it.
     */
    private fun showUnknownErrorDialog(throwable: Throwable) {
        val dialog = ContextHelper.initialize(requireActivity()) {
            setMessage(ErrorMessages.createMessage(throwable, requireContext()))
            setPositiveButton(R.string.confirm) { _, _ -> activity?.finish() }
            setCancelable(false)
        }

        dialogManager.showDialog(dialog)
        ErrorReporter.report(throwable)
    }

    private fun setUpdateDismissed(result: Boolean) = viewModel.startSplash(result)

    private fun navigateNext() {
        val activity = requireActivity()
        // Skips routing if the activity is already finishing, such as after the rooted-device
        // path.
        if (activity.isFinishing) return
        (args.uri?.run { DeepLinkRouter.resolve(this, activity.isTaskRoot) } ?: Route.MainRoute(fromSplash = activity.isTaskRoot))
            .run(::resolveStartDestination)
            .let {
                // createIntents may return several intents; startActivities launches them as one
                // stack for the wrapped route.
                startRoute(activity, it)
            }

        // fade activity animation only if this is the root activity
        if (activity.isTaskRoot) {
            activity.overridePendingTransition(R.anim.fade_in, R.anim.fade_out)
        }

        // The splash activity always finishes after starting the route.
        activity.finish()
    }

    private fun registerForEvents() {
        AppScreen.SplashScreen.trackWithFragmentLifecycle(this)
    }

    private fun startRoute(activity: Activity, route: Route) {
        activity.startActivities(ActivityNavigator.createIntents(activity, route))
    }

    companion object {
        /**
         * SplashArgs is stored under the key that the args() delegate reads, so uri is null when
         * the app is opened without a link.
         */
        fun newInstance(uri: Uri?) = SplashFragment().apply { arguments = bundleOf("mvrx:arg" to SplashArgs(uri)) }
    }

    private object ForceUpdateDialogBuilder : (SelectorDialog.DialogBuilder) -> Unit {

        override fun invoke(builder: SelectorDialog.DialogBuilder) {
            builder.setTitle(R.string.app_update_title)
            builder.setMessage(R.string.app_update_force_msg)
            builder.setPositiveButton(R.string.confirm)
            builder.setCancelable(false)
        }
    }

    /**
     * Sets its click behavior in onShow because it looks up the positive button on the shown
     * dialog and returns early if there is none.
     */
    private class UpdateDialogOnShowListener(
        private val dialog: SelectorDialog,
        private val activity: FragmentActivity,
    ) : DialogInterface.OnShowListener {

        override fun onShow(dialogInterface: DialogInterface) {
            val button = dialog.getButton(DialogInterface.BUTTON_POSITIVE) ?: return
            button.setOnClickListener(DebouncedClickListener {
                // Open the store app, or the store web page when no store app can handle it
                with(activity) {
                    val packageName = packageName
                    // The market scheme opens the store app. If no activity resolves it, the
                    // intent is rebuilt with the store's web page for the same package.
                    var intent = Intent(
                        Intent.ACTION_VIEW,
                        Uri.parse("market://details?id=$packageName")
                    )
                    if (intent.resolveActivity(packageManager) == null) {
                        intent = Intent(
                            Intent.ACTION_VIEW,
                            Uri.parse("http://play.google.com/store/apps/details?id=$packageName")
                        )
                    }
                    // NEW_TASK starts the store outside the app's task.
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                    startActivity(intent)
                }
                // After opening the store the dialog is dismissed and the activity finished, so
                // the app does not carry on past an update prompt.
                dialog.dismiss()
                activity.finish()
                true
            })
        }
    }
}
