/*
 * Builds AlertDialogs in two steps. A builder block records title, message, content, buttons and
 * cancel behaviour into a DialogBuilder, then get creates the dialog with the style that an
 * attribute of the current theme points to and copies those settings onto it. Views such as the
 * single-choice list are created with a context wrapped in that style, so they match the dialog.
 * The dialog also remembers whether its positive button should be enabled and applies that again
 * in onStart, because the button only exists once the dialog has been created.
 */
package app.ui.dialog

import android.content.Context
import android.content.DialogInterface
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.widget.ArrayAdapter
import android.widget.ListView
import androidx.annotation.StringRes
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.view.ContextThemeWrapper
import com.melvarel.agentapp.R

/**
 * The app's alert dialog, themed by the current theme's vroongAlertDialogTheme. Built with [get]
 * (or [create]) and a builder block in the style of AlertDialog.Builder.
 */
class SelectorDialog private constructor(context: Context, themeResId: Int) : AlertDialog(context, themeResId) {

    private var positiveButtonEnabled = true

    /** Enables or disables the positive button; kept until the dialog is shown if it has no buttons yet. */
    fun setPositiveButtonEnabled(enabled: Boolean) {
        positiveButtonEnabled = enabled
        // getButton gives null before the dialog is created; the call is then skipped and only the
        // field is kept.
        getButton(DialogInterface.BUTTON_POSITIVE)?.isEnabled = enabled
    }

    override fun onStart() {
        super.onStart()
        getButton(DialogInterface.BUTTON_POSITIVE)?.isEnabled = positiveButtonEnabled
    }

    /**
     * What the dialog shows. A button without a listener just dismisses the dialog.
     */
    open class DialogBuilder internal constructor(val context: Context) {
        internal var title: CharSequence? = null
        internal var message: CharSequence? = null
        internal var view: View? = null
        internal var cancelable = true
        internal var onCancelListener: DialogInterface.OnCancelListener? = null
        /**
         * Keyed by the DialogInterface button constant, so setting the same button twice keeps
         * only the last text and listener, and the linked map keeps the order the buttons were set
         * in.
         */
        internal val buttons = linkedMapOf<Int, Pair<CharSequence, DialogInterface.OnClickListener?>>()
        internal var items: Array<out CharSequence>? = null
        /**
         * -1 means no row starts checked; get only checks a row when this is 0 or more.
         */
        internal var checkedItem = -1
        internal var onItemClickListener: DialogInterface.OnClickListener? = null

        fun setTitle(@StringRes titleRes: Int) {
            title = context.getString(titleRes)
        }

        fun setTitle(title: CharSequence?) {
            this.title = title
        }

        fun setMessage(@StringRes messageRes: Int, vararg formatArgs: Any) {
            message = context.getString(messageRes, *formatArgs)
        }

        fun setMessage(message: CharSequence?) {
            this.message = message
        }

        fun setView(view: View) {
            this.view = view
        }

        fun setPositiveButton(@StringRes textRes: Int, listener: DialogInterface.OnClickListener? = null) {
            buttons[DialogInterface.BUTTON_POSITIVE] = context.getString(textRes) to listener
        }

        fun setNegativeButton(@StringRes textRes: Int, listener: DialogInterface.OnClickListener? = null) {
            buttons[DialogInterface.BUTTON_NEGATIVE] = context.getString(textRes) to listener
        }

        fun setNeutralButton(@StringRes textRes: Int, listener: DialogInterface.OnClickListener? = null) {
            buttons[DialogInterface.BUTTON_NEUTRAL] = context.getString(textRes) to listener
        }

        fun setCancelable(cancelable: Boolean) {
            this.cancelable = cancelable
        }

        fun setOnCancelListener(listener: DialogInterface.OnCancelListener) {
            onCancelListener = listener
        }

        /** A list with one checkable row per item; a tap checks the row and calls [listener]. */
        fun setSingleChoiceItems(items: Array<out CharSequence>, checkedItem: Int, listener: DialogInterface.OnClickListener) {
            this.items = items
            this.checkedItem = checkedItem
            onItemClickListener = listener
        }
    }

    class Builder internal constructor(context: Context) : DialogBuilder(context)

    companion object {
        fun get(context: Context, block: Builder.() -> Unit): SelectorDialog {
            val themed = wrapContext(context)
            // The builder gets the themed context, so views built from builder.context follow the
            // dialog style.
            val builder = Builder(themed).apply(block)
            // The dialog itself is created from the unwrapped context with the style id passed
            // separately, which is 0 when the attribute is missing.
            return SelectorDialog(context, dialogTheme(context)).apply {
                builder.title?.let { setTitle(it) }
                builder.message?.let { setMessage(it) }
                builder.items?.let { items ->
                    val list = ListView(themed)
                    list.adapter = ArrayAdapter(themed, android.R.layout.simple_list_item_single_choice, items)
                    // Single choice mode makes the list itself check a tapped row and uncheck the
                    // previous one; the listener is told the position, and the dialog stays open.
                    list.choiceMode = ListView.CHOICE_MODE_SINGLE
                    if (builder.checkedItem >= 0) list.setItemChecked(builder.checkedItem, true)
                    list.setOnItemClickListener { _, _, position, _ ->
                        builder.onItemClickListener?.onClick(this, position)
                    }
                    setView(list)
                }
                // Called after the list is set, so a custom view replaces the item list when both
                // are given.
                builder.view?.let { setView(it) }
                builder.buttons.forEach { (which, button) ->
                    setButton(which, button.first, button.second)
                }
                setCancelable(builder.cancelable)
                builder.onCancelListener?.let { setOnCancelListener(it) }
            }
        }

        /**
         * Same as get, but the block receives the builder as a parameter instead of as a receiver.
         */
        fun create(context: Context, block: (DialogBuilder) -> Unit): SelectorDialog = get(context, block)

        /** The context themed with the current theme's alert dialog theme, for views shown in these dialogs. */
        fun wrapContext(context: Context): Context {
            val theme = dialogTheme(context)
            return if (theme != 0) ContextThemeWrapper(context, theme) else context
        }

        private fun dialogTheme(context: Context): Int {
            val value = TypedValue()
            // resolveAttribute follows references, so resourceId is the style the attribute points
            // to, or 0 when the current theme does not define it.
            return if (context.theme.resolveAttribute(R.attr.vroongAlertDialogTheme, value, true)) value.resourceId else 0
        }

        /**
         * Layouts inflated with this for a dialog's content take the dialog style's attributes.
         */
        fun getLayoutInflater(context: Context): LayoutInflater = LayoutInflater.from(wrapContext(context))
    }
}
