/*
 * Turns failures from loading and from submitting into user feedback and, in some cases, a crash
 * report. Both entry points log the error first and then give handle a chance. handle tries the
 * unauthorized, invalid app signature and invalid app version handlers in that order, and each of
 * these shows its own dialog or toast. If none applies, a load failure gets a snackbar with a
 * retry action and a submit failure gets a message dialog. Account-related errors, network errors
 * and server exceptions are kept out of reports, and create is how callers get an instance.
 */
package com.melvarel.agentapp.v3.base

import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.net.Uri
import android.view.View
import com.melvarel.agentapp.R
import com.melvarel.agentapp.v3.common.model.LogoutCause
import com.melvarel.agentapp.v3.common.service.AccountManager
import com.melvarel.agentapp.v3.common.service.AccountRequiredException
import com.melvarel.agentapp.v3.common.service.SnackbarDsl
import com.melvarel.agentapp.v3.common.utils.ErrorMessages
import net.fenvinex.android.architecture.core.ErrorReporter
import net.fenvinex.android.lastmile.common.base.BaseApplication
import net.fenvinex.android.lastmile.common.common.service.DialogManager
import net.fenvinex.android.lastmile.common.common.service.Toaster
import net.fenvinex.android.network.lastmile.common.model.ApiException
import net.fenvinex.android.network.lastmile.common.model.ErrorCodeDto
import net.fenvinex.android.network.lastmile.common.model.ServerException
import shared.android.lib.network.api.isAPIError
import app.ui.widget.DebouncedClickListener

interface ErrorHandler {

    fun handleLoadError(throwable: Throwable, snackbarAnchorView: View, retryAction: (View) -> Unit)

    fun handleSubmitError(throwable: Throwable)

    /**
     * 오류를 처리한다.
     *
     * @return 오류를 처리했으면 true를, 그렇지 않으면 false를 반환한다.
     */
    fun handle(throwable: Throwable): Boolean

    /**
     * Holds only its four dependencies and no mutable state, so one instance can serve repeated
     * calls.
     */
    class FallbackErrorHandler(
        private val context: Context,
        private val dialogManager: DialogManager,
        private val toaster: Toaster,
        private val accountManager: AccountManager,
    ) : ErrorHandler {

        override fun handleLoadError(throwable: Throwable, snackbarAnchorView: View, retryAction: (View) -> Unit) {
            ErrorReporter.log("AgentFallbackErrorHandler", "onErrorWhileLoading", throwable)

            // When a dedicated handler took the error, the snackbar and the report step are both
            // skipped; the error was only logged above.
            if (handle(throwable)) {
                return
            }

            // The retry button passes the tapped view to retryAction, and the message text is
            // built by ErrorMessages for this throwable.
            SnackbarDsl.show(
                view = snackbarAnchorView,
                message = ErrorMessages.createMessage(throwable, context),
                block = { setAction(R.string.retry, retryAction) },
            ).show()

            // True when an ApiException body contains the text USER_NOT_FOUND anywhere, or when a
            // ServerException's parsed code equals USER_NOT_FOUND; a null body or a null error DTO
            // gives false.
            val accountRequiredError = when (throwable) {
                is ApiException -> throwable.errorBody?.let { content ->
                    setOf(ErrorCodeDto.USER_NOT_FOUND).any { content.contains(it.name) }
                } ?: false
                is ServerException -> throwable.errorDto()?.errorCode in setOf(ErrorCodeDto.USER_NOT_FOUND)
                else -> false
            }
            // Counts as a network error when it is an ApiException of type NETWORK or when
            // isAPIError accepts it.
            val networkError =
                (throwable as? ApiException)?.errorType == ApiException.ErrorType.NETWORK || throwable.isAPIError()

            // Reports only when no account condition holds and the error is neither a network
            // error nor a ServerException; for example, a plain IllegalStateException passes both
            // checks and is reported.
            if (!accountRequiredError &&
                !((throwable as? ApiException)?.isUnauthorized() ?: false) &&
                !(throwable is AccountRequiredException)
            ) {
                if (!networkError && !(throwable is ServerException)) {
                    ErrorReporter.report(throwable)
                }
            }
        }

        override fun handleSubmitError(throwable: Throwable) {
            ErrorReporter.log("AgentFallbackErrorHandler", "onErrorWhileSubmitting", throwable)

            if (handle(throwable)) {
                return
            }

            val networkError =
                (throwable as? ApiException)?.errorType == ApiException.ErrorType.NETWORK || throwable.isAPIError()
            // Network errors give the dialog the tag "network"; every other error shows it with a
            // null tag.
            val screenName = if (networkError) {
                "network"
            } else {
                null
            }

            // The message dialog is shown for any error that reaches this point, before the report
            // decision below.
            dialogManager.showDialog(
                dialog = ContextHelper.initialize(
                    context = context,
                    block = { setMessage(ErrorMessages.createMessage(throwable, context)) },
                ),
                tag = screenName,
            )

            val accountRequiredError = when (throwable) {
                is ApiException -> throwable.errorBody?.let { content ->
                    setOf(ErrorCodeDto.USER_NOT_FOUND).any { content.contains(it.name) }
                } ?: false
                is ServerException -> throwable.errorDto()?.errorCode in setOf(ErrorCodeDto.USER_NOT_FOUND)
                else -> false
            }

            if (!accountRequiredError &&
                !((throwable as? ApiException)?.isUnauthorized() ?: false) &&
                !(throwable is AccountRequiredException)
            ) {
                if (!networkError && !(throwable is ServerException)) {
                    ErrorReporter.report(throwable)
                }
            }
        }

        /**
         * The handlers short-circuit, so the first one that returns true ends the chain and at
         * most one of them acts on a given error.
         */
        override fun handle(throwable: Throwable): Boolean {
            return handleUnauthorized(throwable) || handleInvalidAppSignature(throwable) ||
                handleInvalidAppVersion(throwable)
        }

        private fun handleUnauthorized(error: Throwable): Boolean {
            val accountRequiredError = when (error) {
                is ApiException -> error.errorBody?.let { content ->
                    setOf(ErrorCodeDto.USER_NOT_FOUND).any { content.contains(it.name) }
                } ?: false
                is ServerException -> error.errorDto()?.errorCode in setOf(ErrorCodeDto.USER_NOT_FOUND)
                else -> false
            }

            // Leaves the error unhandled unless it is a user-not-found response, an unauthorized
            // ApiException or an AccountRequiredException.
            if (!accountRequiredError &&
                !((error as? ApiException)?.isUnauthorized() ?: false) &&
                error !is AccountRequiredException
            ) {
                return false
            }

            val dialog = ContextHelper.initialize(context) {
                setMessage(ErrorMessages.createMessage(error, context))
                // The only button starts a logout with cause ByUser; subscribing with no callbacks
                // starts the logout, and its result is not used here.
                setPositiveButton(R.string.error_msg_unauthorized_positive) { _, _ ->
                    accountManager.logout(LogoutCause.ByUser)
                        .subscribe()
                }
                setCancelable(false)
            }

            dialogManager.showDialog(
                dialog = dialog,
                tag = "unauthorized",
            )

            return true
        }

        private fun handleInvalidAppSignature(error: Throwable): Boolean {
            // Only a ServerException whose parsed code is INVALID_APP_SIGNATURE qualifies; any
            // other error, including one with a null DTO, falls through to the next handler.
            if ((error as? ServerException)?.errorDto()?.errorCode != ErrorCodeDto.INVALID_APP_SIGNATURE) {
                return false
            }

            // After the toast, onBackground is called on the application only when its application
            // context is a BaseApplication.
            toaster.show(R.string.error_msg_invalid_app_signature)

            (context.applicationContext as? BaseApplication)?.onBackground()

            return true
        }

        private fun handleInvalidAppVersion(error: Throwable): Boolean {
            if ((error as? ServerException)?.errorDto()?.errorCode != ErrorCodeDto.INVALID_APP_VERSION) {
                return false
            }

            ErrorReporter.log("AgentFallbackErrorHandler", "handleInvalidAppVersion", error)

            // The positive button is added here without an action; its click behaviour is attached
            // once the dialog is shown.
            val dialog = ContextHelper.initialize(context) {
                setTitle(R.string.app_update_title)
                setMessage(R.string.app_update_force_msg)
                setPositiveButton(R.string.confirm)
                setCancelable(false)
            }

            // The button is looked up from the dialog when it shows, and the safe call skips
            // attaching the listener if no positive button is returned.
            dialog.setOnShowListener {
                dialog.getButton(DialogInterface.BUTTON_POSITIVE)
                    ?.setOnClickListener(DebouncedClickListener {
                        val appPackageName = context.packageName

                        var intent = Intent(
                            Intent.ACTION_VIEW,
                            Uri.parse("market://details?id=$appPackageName"),
                        )

                        // The store app's market: link is tried first; if no activity resolves it,
                        // the web store page for the same package id is used instead.
                        if (intent.resolveActivity(context.packageManager) === null) {
                            intent = Intent(
                                Intent.ACTION_VIEW,
                                Uri.parse("http://play.google.com/store/apps/details?id=$appPackageName"),
                            )
                        }

                        // NEW_TASK is needed because this context need not be an Activity, and
                        // Android requires the flag to start an activity from a non-Activity
                        // context.
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)

                        context.startActivity(intent)

                        return@DebouncedClickListener true
                    })
            }

            dialogManager.showDialog(
                dialog = dialog,
                tag = "update_required",
            )

            return true
        }

        private companion object FallbackErrorHandlerCompanion
    }

    companion object {

        /**
         * Always returns a new FallbackErrorHandler built from the given dependencies.
         */
        fun create(
            context: Context,
            dialogManager: DialogManager,
            toaster: Toaster,
            accountManager: AccountManager,
        ): ErrorHandler {
            return FallbackErrorHandler(context, dialogManager, toaster, accountManager)
        }
    }
}
