/*
 * Turns main-screen side events from the redux layer into dialogs, toasts, a phone dial and store
 * navigation. onExtraEvent matches each MainAction extra to a private helper and passes any other
 * extra to the base handler, while onInput does the same for errors. Most helpers build a dialog
 * through ContextHelper.initialize and show it via dialogManager. Button handlers call emit with a
 * Route or UiAction, so user choices flow back into the store as new actions. The insurance and
 * update dialogs attach their positive-button handler inside setOnShowListener, so the button is
 * looked up only once the dialog is shown.
 */
package com.melvarel.agentapp.v3.component.main

import android.annotation.SuppressLint
import android.content.DialogInterface
import android.content.Intent
import android.net.Uri
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.lifecycle.Lifecycle
import com.melvarel.agentapp.R
import com.melvarel.agentapp.v3.base.AgentExtraHandler
import com.melvarel.agentapp.v3.base.Route
import com.melvarel.agentapp.v3.base.ContextHelper
import com.melvarel.agentapp.v3.common.service.AccountManager
import com.melvarel.agentapp.v3.common.service.RemoteConfig
import com.melvarel.agentapp.v3.common.service.UserInfo
import com.melvarel.agentapp.v3.component.myinfo.insurance.edit.SubmitType
import com.trello.rxlifecycle3.LifecycleProvider
import app.ui.dialog.SelectorDialog
import app.ui.widget.DebouncedClickListener
import app.ui.common.DeviceUtils
import app.exception.TransactionNotAllowedException
import net.fenvinex.android.architecture.redux.UiAction
import net.fenvinex.android.architecture.redux.core.ReduxEvent
import net.fenvinex.android.architecture.redux.core.ContextDelegate
import net.fenvinex.android.lastmile.common.common.service.DialogManager
import net.fenvinex.android.lastmile.common.common.service.StringProvider
import net.fenvinex.android.lastmile.common.common.service.Toaster

/**
 * Of the constructor parameters, only remoteConfig is kept as a property of this class; the rest,
 * with the "MainExtraHandler" name, go to AgentExtraHandler.
 */
class ExtraHandler(
    contextDelegate: ContextDelegate,
    stringProvider: StringProvider,
    dialogManager: DialogManager,
    toaster: Toaster,
    rxLifecycleProvider: LifecycleProvider<Lifecycle.Event>,
    accountManager: AccountManager,
    userInfo: UserInfo,
    private val remoteConfig: RemoteConfig
) : AgentExtraHandler(
    "MainExtraHandler",
    contextDelegate,
    stringProvider,
    dialogManager,
    toaster,
    rxLifecycleProvider,
    accountManager
) {
    companion object

    @SuppressLint("InflateParams")
    private fun showRandomBanner() {
        val layoutInflater = LayoutInflater.from(getContext())
        // Shuffling and taking the first element picks one greeting at random; with three messages
        // each has a one-in-three chance, and an empty list shows nothing.
        remoteConfig.greetingMessages.shuffled().firstOrNull()?.let {
            DeviceUtils.showToast(
                getContext(),
                layoutInflater,
                it
            )
        }
    }

    override fun onInput(error: UiAction.ErrorOccurred) {
        // Only TransactionNotAllowedException gets the dedicated dialog below; every other error
        // keeps the base handling, and the return keeps it from reaching that dialog.
        if (error.error !is TransactionNotAllowedException) {
            super.onInput(error)
            return
        }
        val dialog = ContextHelper.initialize(getContext()) {
            setTitle(R.string.mcash_transaction_not_allowed_title)
            setMessage(R.string.mcash_transaction_not_allowed_desc)
            setPositiveButton(R.string.confirm)
        }
        dialogManager.showDialog(dialog)
    }

    override fun onExtraEvent(extra: ReduxEvent.Extra) {
        // Besides the notice and update branches, ShowEmpty shows a random greeting, HideProgress
        // starts the phone dial, ShowLoading and ShowRetry open the insurance report with INSERT
        // and UPDATE respectively, and ShowCyvoLiaImageDialog opens the helmet dialog.
        when {
            extra is MainAction.ShowUnreadNoticeDialog -> {
                // An empty announcement list shows no dialog at all.
                if (!extra.announcements.isEmpty()) {
                    dialogManager.showBaseDialog(
                        dialog = NoticeDialogFragment.newInstance(
                            announcements = extra.announcements
                        ),
                        tag = "unread_notice"
                    )
                }
            }
            extra is MainAction.ShowAppUpdateRequired -> {
                showAppUpdateDialog(extra.currVersionCode, extra.forceUpdate)
            }
            extra is MainAction.ShowEmpty -> {
                showRandomBanner()
            }
            extra is MainAction.HideProgress -> {
                showPhoneNumberDialog()
            }
            extra is MainAction.ShowLoading -> {
                showInsuranceReportDialog(SubmitType.INSERT)
            }
            extra is MainAction.ShowRetry -> {
                showInsuranceReportDialog(SubmitType.UPDATE)
            }
            extra is MainAction.ShowCyvoLiaImageDialog -> {
                showHelmetUploadDialog(
                    extra.msgId
                )
            }
            else -> super.onExtraEvent(extra)
        }
    }

    /**
     * messageRes serves as both the message and the switch for the cancel button: only
     * main_safety_helmet_change_suggestion_message adds cancel, so any other message leaves
     * confirm, which routes to the image guide, as the only button.
     */
    private fun showHelmetUploadDialog(messageRes: Int) {
        val dialog = ContextHelper.initialize(getContext()) {
            setTitle(R.string.main_safety_helmet_upload_suggestion_title)
            setMessage(messageRes)
            setPositiveButton(R.string.confirm) { _, _ ->
                emit(
                    Route.CyvoLiaImageGuideRoute()
                )
            }
            if (messageRes == R.string.main_safety_helmet_change_suggestion_message) {
                setNegativeButton(R.string.cancel)
            }
        }
        dialogManager.showDialog(dialog)
    }

    private fun showInsuranceReportDialog(submitType: SubmitType) {
        // The view is inflated without a parent and without attaching, because setView below
        // places it in the dialog.
        val customView = ContextHelper.getLayoutInflater(requireActivity())
            .inflate(R.layout.partial_employment_insurance_report_contents, null, false) as ViewGroup
        val dialog =
            ContextHelper.initialize(requireActivity()) {
                setTitle(R.string.employment_insurance_report_info_alert_title)
                setView(customView)
                setPositiveButton(R.string.confirm)
                setNegativeButton(R.string.close)
            }.apply {
                // The debounced positive handler emits EmploymentInsuranceSubmitRoute carrying the
                // caller's submitType and then dismisses the dialog itself.
                setOnShowListener {
                    getButton(DialogInterface.BUTTON_POSITIVE)?.setOnClickListener(DebouncedClickListener {
                        emit(
                            Route.EmploymentInsuranceSubmitRoute(
                                submitType
                            )
                        )
                        dismiss()
                        true
                    })
                }
            }
        dialogManager.showDialog(dialog)
    }

    private fun showPhoneNumberDialog() {
        DeviceUtils.dialPhone(
            getContext(),
            LayoutInflater.from(getContext()),
            getString(R.string.mcc_phone_number)
        )
    }

    private fun showAppUpdateDialog(
        versionCode: Int,
        isForceUpdate: Boolean
    ) {
        // The branch yields a dialog-and-tag pair. A forced update is not cancelable and offers
        // only confirm. An optional update is cancelable and adds later and do-not-show-again
        // buttons, whose handler does nothing.
        val (dialog: SelectorDialog, tag: String) = if (isForceUpdate) {
            ContextHelper.initialize(requireActivity()) {
                setTitle(R.string.app_update_title)
                setMessage(R.string.app_update_force_msg)
                setPositiveButton(R.string.confirm)
                setCancelable(false)
            } to "update_required"
        } else {
            ContextHelper.initialize(requireActivity()) {
                setTitle(R.string.app_update_title)
                setMessage(R.string.app_update_not_force_msg)
                setPositiveButton(R.string.app_update_go_to_play_store)
                setNegativeButton(R.string.app_update_later)
                setNeutralButton(R.string.app_update_do_not_show_again) { _, _ -> }
                setCancelable(true)
            } to "update_available"
        }
        // In both variants the positive button opens the store, dismisses the dialog and emits
        // ActivityResult with finishActivity = true, so even the optional path ends the activity
        // after leaving for the store.
        dialog.setOnShowListener {
            dialog.getButton(DialogInterface.BUTTON_POSITIVE)?.setOnClickListener(DebouncedClickListener {
                // With no activity attached, the store launch is skipped, but the dismiss and emit
                // below still run.
                activity?.run {
                    // The store is opened for this app's own package name, first through the
                    // market scheme.
                    val appPackageName = packageName
                    var intent = Intent(
                        Intent.ACTION_VIEW,
                        Uri.parse("market://details?id=$appPackageName")
                    )
                    // Fall back to the web store page when no app can open the market link
                    if (intent.resolveActivity(packageManager) == null) {
                        intent = Intent(
                            Intent.ACTION_VIEW,
                            Uri.parse("http://play.google.com/store/apps/details?id=$appPackageName")
                        )
                    }
                    // The store activity is started in its own task.
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                    startActivity(intent)
                }
                dialog.dismiss()
                emit(
                    UiAction.ActivityResult(
                        finishActivity = true
                    )
                )
                true
            })
        }
        // The tag, "update_required" or "update_available", records which variant is shown.
        dialogManager.showDialog(dialog = dialog, tag = tag)
    }
}
