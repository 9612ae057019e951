package net.fenvinex.android.lastmile.common.common.service

import android.app.Dialog
import android.content.DialogInterface
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent
import net.fenvinex.android.architecture.core.ErrorReporter
import net.fenvinex.android.lastmile.common.base.HideableDialogFragment

/**
 * Service to manager all the dialogs.
 */
interface DialogManager {

    companion object {
        /**
         * Creates a new instance of a dialog manager.
         *
         * @param activity It will use lifecycle of activity to prevent to show
         *     unnecessary dialogs.
         */
        fun create(activity: AppCompatActivity): DialogManager = Impl(activity)
    }

    /**
     * Requests to show HideableDialogFragment.
     *
     * @param dismissListener It is called when the dialog is dismissed.
     * @param tag An unique key for the dialog.
     * @param isExclusive True to show the dialog ahead of all the others,
     *     hiding the current one.
     */
    fun showBaseDialog(
        dialog: HideableDialogFragment,
        dismissListener: (() -> Unit)? = null,
        tag: String? = null,
        isExclusive: Boolean = false
    )

    /**
     * Requests to show Dialog.
     *
     * @param dismissListener It is called when the dialog is dismissed.
     * @param tag Unique key for the dialog.
     * @param isExclusive True to show the dialog ahead of all the others,
     *     hiding the current one.
     */
    fun showDialog(
        dialog: Dialog,
        dismissListener: (() -> Unit)? = null,
        tag: String? = null,
        isExclusive: Boolean = false
    )

    /**
     * Request to dismiss the dialog.
     *
     * @param tag Unique key for the dialog.
     */
    fun dismissDialog(tag: String)

    /**
     * Wrapper class of dialog. There are two wrapper.
     */
    private interface DialogWrapper {
        fun isShowing(): Boolean
        fun show()
        fun setDismissListener(listener: (DialogInterface?) -> Unit)
        fun hide()
        fun dismiss()
    }

    /**
     * Base Dialog Fragment wrapper to implement [DialogWrapper].
     *
     * @param baseDialog Base wrapper dialog container of AppCompat Dialog
     *     Fragment.
     * @param fragmentManager The manage to control fragments and state.
     * @param tag The key of base dialog.
     */
    private class BaseDialogWrapper(
        private val baseDialog: HideableDialogFragment,
        private val fragmentManager: FragmentManager,
        private val tag: String?
    ) : DialogWrapper {
        override fun isShowing() = baseDialog.isShowing

        override fun show() = baseDialog.show(fragmentManager, tag)

        override fun setDismissListener(listener: (DialogInterface?) -> Unit)
            = run { baseDialog.onDismissListener = listener }

        override fun hide() = baseDialog.hideDialog(fragmentManager)

        override fun dismiss() = baseDialog.dismiss()
    }

    /**
     * Dialog wrapper to implement [DialogWrapper].
     *
     * @param dialog The dialog to wrap.
     */
    private class AndroidDialogWrapper(
        private val dialog: Dialog
    ) : DialogWrapper {
        override fun isShowing() = dialog.isShowing

        override fun show() = dialog.show()

        override fun setDismissListener(listener: (DialogInterface?) -> Unit)
            = dialog.setOnDismissListener(listener)

        override fun hide() = dialog.hide()

        override fun dismiss() = dialog.dismiss()
    }

    /**
     * Implementation of dialog manager.
     */
    private class Impl(private val activity: AppCompatActivity)
        : DialogManager {

        /**
         * The queue is created on first use, which is either a show or dismiss request or the
         * ON_DESTROY cleanup.
         */
        private val queueLazy = lazy { DialogQueue(activity) }

        private val queue get() = queueLazy.value

        /**
         * This counter only builds tags for untagged dialogs, such as "anonymous_dialog_1" and
         * "anonymous_dialog_2". Because each tag is distinct, untagged requests are never treated
         * as duplicates.
         */
        private var dialogCounter = 0

        private val lifecycleObserver = object : LifecycleObserver {
            @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
            fun onDestroy() {
                // Pending dialogs are dropped and the visible one is dismissed, so nothing is
                // shown for a destroyed activity.
                dismissAll()
                activity.lifecycle.removeObserver(this)
            }
        }

        init {
            activity.lifecycle.addObserver(lifecycleObserver)
        }

        override fun showBaseDialog(
            dialog: HideableDialogFragment,
            dismissListener: (() -> Unit)?,
            tag: String?,
            isExclusive: Boolean
        ) {
            // The check runs when the dialog reaches the front of the queue, not now. A dialog
            // queued before the activity starts finishing is therefore skipped.
            val check = { !activity.isFinishing }
            val wrapper = BaseDialogWrapper(
                baseDialog = dialog,
                fragmentManager = activity.supportFragmentManager,
                tag = tag
            )
            enqueue(check, wrapper, dismissListener, tag, isExclusive)
        }

        override fun dismissDialog(tag: String) {
            queue.dismiss(tag)
        }

        override fun showDialog(
            dialog: Dialog,
            dismissListener: (() -> Unit)?,
            tag: String?,
            isExclusive: Boolean
        ) {
            val check = { !activity.isFinishing }
            val wrapper = AndroidDialogWrapper(dialog)
            enqueue(check, wrapper, dismissListener, tag, isExclusive)
        }

        fun dismissAll() = queue.dismissAll()

        fun enqueue(
            isContextAvailable: () -> Boolean,
            dialog: DialogWrapper,
            dismissListener: (() -> Unit)?,
            tag: String?,
            isExclusive: Boolean
        ) = queue.enqueue(
            tag ?: "anonymous_dialog_${++dialogCounter}",
            isContextAvailable,
            dialog,
            dismissListener,
            isExclusive
        )
    }

    /**
     * Dialog queue to manage to execute one by one.
     */
    private class DialogQueue(private val activity: AppCompatActivity) {
        private var current: DialogInfo? = null
        private val pending = mutableMapOf<String, DialogInfo>()

        fun enqueue(
            tag: String,
            isContextAvailable: () -> Boolean,
            dialog: DialogWrapper,
            dismissListener: (() -> Unit)?,
            isExclusive: Boolean
        ) {
            val cur = current
            // A repeated request for the tag already on screen is ignored. If that dialog is
            // hidden or gone, the request is queued as usual.
            if (cur != null
                && cur.tag == tag
                && cur.dialog.isShowing()
            ) {
                return
            }

            val new = DialogInfo(tag, isContextAvailable, dialog, dismissListener)

            // The pending map keeps insertion order, and that order is the show order. With A
            // showing and B, C pending, an exclusive D gives the order D, A, B, C.
            if (isExclusive) {
                pending.remove(tag)
                val saved = pending.values.toList()
                pending.clear()
                pending[tag] = new

                cur?.run {
                    if (this.dialog.isShowing()) {
                        this.dialog.hide()
                        // The hidden dialog is queued again under its tag, so it comes back after
                        // the exclusive one closes.
                        pending[this.tag] = this
                    }
                }
                // Clearing the slot lets showNext put the exclusive dialog on screen straight
                // away.
                current = null

                saved.forEach { pending[it.tag] = it }
            } else {
                // A non-exclusive request for a tag that is already pending keeps the earlier
                // entry and its place in line.
                if (pending[tag] == null) {
                    pending[tag] = new
                }
            }
            showNext()
        }

        fun dismiss(tag: String) {
            pending.remove(tag)
            current?.run {
                if (this.tag == tag && dialog.isShowing()) {
                    // A failure while dismissing is reported instead of thrown, and the slot is
                    // freed either way.
                    try {
                        dialog.dismiss()
                    } catch (e: Exception) {
                        ErrorReporter.report(e)
                    }
                    current = null
                }
            }
        }

        fun dismissAll() {
            // Pending is cleared first, so a showNext run from the dismiss listener finds nothing
            // left to show.
            pending.clear()
            current?.run {
                if (dialog.isShowing()) {
                    try {
                        dialog.dismiss()
                    } catch (e: Exception) {
                        ErrorReporter.report(e)
                    }
                    current = null
                }
            }
        }

        private fun showNext() {
            val cur = current
            // Only one dialog is on screen at a time, and later requests wait in pending.
            if (cur != null && cur.dialog.isShowing()) {
                return
            }
            // A dialog whose checks fail is dropped, not kept for later, and the loop tries the
            // next one in order.
            while (pending.isNotEmpty()) {
                val next = pending.values.firstOrNull() ?: continue
                pending.remove(next.tag)
                if (tryShow(next)) {
                    current = next
                    break
                }
            }
        }

        private fun tryShow(dialogInfo: DialogInfo): Boolean {
            if (dialogInfo.isContextAvailable() && !activity.isFinishing) {
                with(dialogInfo.dialog) {
                    // The listener is set before show. On dismiss it frees the slot, runs the
                    // caller's listener and then shows the next pending dialog.
                    setDismissListener {
                        current = null
                        dialogInfo.dismissListener?.invoke()
                        showNext()
                    }
                    show()
                }
                return true
            }
            return false
        }

        private data class DialogInfo(
            val tag: String,
            val isContextAvailable: () -> Boolean,
            val dialog: DialogWrapper,
            val dismissListener: (() -> Unit)?
        )
    }
}
