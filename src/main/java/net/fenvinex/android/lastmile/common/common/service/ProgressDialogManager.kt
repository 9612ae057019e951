package net.fenvinex.android.lastmile.common.common.service

import android.content.Context
import android.content.DialogInterface
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.OnLifecycleEvent
import net.fenvinex.android.component.SimpleProgressDialog
import net.fenvinex.android.component.TitledProgressDialog
import com.melvarel.agentapp.R

/**
 * Service to manager the progress dialog.
 */
interface ProgressDialogManager {

    companion object {
        /**
         * Creates a progress dialog manager instance for activity.
         *
         * @param activity To set the lifecycle to progress dialog manager.
         */
        fun create(activity: AppCompatActivity): ProgressDialogManager =
            Impl(activity) { activity }

        /**
         * Creates a progress dialog manager instance for fragment.
         *
         * @param fragment To set context and activity from fragment.
         */
        fun createForFragment(fragment: Fragment): ProgressDialogManager =
            Impl(fragment) { fragment.requireContext() }
    }

    /**
     * Dismisses the shown progress dialogs.
     */
    fun dismiss()

    /**
     * Shows a progress dialog. Without title and message a simple dialog is
     * shown.
     */
    fun showProgress(
        title: String? = null,
        message: String? = null,
        isCancelable: Boolean = false
    )

    /**
     * Implementation of the progress dialog manager.
     *
     * @param owner Owner of the progress dialog. It is mostly as activity or
     *     fragment.
     * @param context Context to create a new instance of a progress dialog.
     */
    class Impl(
        private val owner: LifecycleOwner,
        private val context: () -> Context)
        : ProgressDialogManager {

        // Both dialogs are built on first use, and context() is called only at that point.
        private val progressDialog = lazy {
            TitledProgressDialog(context()).apply {
                setIndeterminate(true)

                val message = getContext().getString(R.string.lastmile_common_cancel)
                // The positive button cancels the dialog.
                setButton(
                    DialogInterface.BUTTON_POSITIVE,
                    message,
                    { dialog, _ -> dialog.cancel() }
                )
            }
        }

        private val simpleDialog = lazy { SimpleProgressDialog(context()) }

        private val lifecycleObserver = object : LifecycleObserver {
            @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
            fun onDestroy() {
                // Dialogs are dismissed when the owner is destroyed, so none outlives the activity
                // or fragment.
                dismiss()
                owner.lifecycle.removeObserver(this)
            }
        }

        init {
            owner.lifecycle.addObserver(lifecycleObserver)
        }

        override fun dismiss() {
            if (progressDialog.value.isShowing) {
                progressDialog.value.dismiss()
            }
            if (simpleDialog.value.isShowing) {
                simpleDialog.value.dismiss()
            }
        }

        override fun showProgress(
            title: String?,
            message: String?,
            isCancelable: Boolean
        ) {
            // Only one of the two dialogs is visible at a time, and switching kinds dismisses the
            // other first.
            if (title == null && message == null) {
                progressDialog.value.also { if (it.isShowing) it.dismiss() }
                simpleDialog.value.apply {
                    setCancelable(isCancelable)
                    // An already visible dialog is left on screen, so repeated calls only update
                    // it.
                    if (!isShowing) show()
                }
            } else {
                simpleDialog.value.also { if (it.isShowing) it.dismiss() }
                progressDialog.value.apply {
                    setTitle(title)
                    setMessage(message)
                    // This dialog is always set non-cancelable. isCancelable is passed only to the
                    // positive-button call below.
                    setCancelable(false)
                    setButtonEnabled(DialogInterface.BUTTON_POSITIVE, isCancelable)
                    if (!isShowing) show()
                }
            }
        }

    }
}
