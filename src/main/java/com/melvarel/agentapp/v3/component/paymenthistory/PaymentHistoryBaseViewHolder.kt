/*
 * Binds one payment history record to a list row. It gets the shared header views through an
 * ItemViews provider, so subclasses decide which concrete views fill each role. bind stores the
 * record in the protected history property first. It then sets the date label, the pay-method
 * title and the amount subtitle, dimming and striking through canceled payments. It calls the
 * subclass's bindDetails last.
 */
package com.melvarel.agentapp.v3.component.paymenthistory

import android.content.Context
import android.text.Spannable
import android.text.style.StrikethroughSpan
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.widget.TextViewCompat
import androidx.recyclerview.widget.RecyclerView
import com.melvarel.agentapp.R
import java.text.SimpleDateFormat
import java.util.Locale
import net.fenvinex.android.network.lastmile.common.model.PayMethodDto
import net.fenvinex.android.network.lastmile.common.model.PaymentHistoryDto
import net.fenvinex.android.network.lastmile.common.model.PaymentStatusDto

abstract class PaymentHistoryBaseViewHolder(
    private val context: Context,
    private val views: ItemViews
) : RecyclerView.ViewHolder(views.getRootView()) {

    interface ItemViews {
        fun getRootView(): View
        fun getBackgroundView(): View
        fun getContainerLayout(): ViewGroup
        fun getLabelView(): TextView
        fun getTitleView(): TextView
        fun getSubtitleView(): TextView
    }

    protected var history: PaymentHistoryDto? = null
        private set

    abstract fun bindDetails(history: PaymentHistoryDto)

    /**
     * Maps the four known methods to string resources; any other value, or a null method, gives
     * null. A canceled payment appends the canceled postfix, or shows the postfix alone when there
     * is no method text. For example, a canceled CASH payment gives the cash string followed by
     * the postfix.
     */
    private fun formatPayMethod(history: PaymentHistoryDto): String? {
        val isCanceled = history.paymentStatus == PaymentStatusDto.CANCELED
        return history
            .payMethod?.let {
                when (it) {
                    PayMethodDto.CREDITCARD -> context.getString(R.string.paymethod_credit_card)
                    PayMethodDto.CREDIT -> context.getString(R.string.paymethod_credit)
                    PayMethodDto.CASH -> context.getString(R.string.paymethod_cash)
                    PayMethodDto.TRANSFER -> context.getString(R.string.paymethod_transfer)
                    else -> null
                }
            }.let {
                if (isCanceled) {
                    val postfix = context.getString(R.string.paymethod_postfix_canceled)
                    it?.let { payMethod -> String.format("%s%s", payMethod, postfix) } ?: postfix
                } else {
                    it
                }
            }
    }

    fun bind(history: PaymentHistoryDto) {
        // Stored before any view is touched, so bindDetails and the subclass click handlers read
        // the record being shown.
        this.history = history

        val isCanceled = history.paymentStatus == PaymentStatusDto.CANCELED
        // Both branches assign alpha because a reused holder would otherwise keep the 0.6 fade of
        // an earlier canceled row.
        val alpha = if (isCanceled) 0.6f else 1f
        views.getBackgroundView().alpha = alpha
        views.getContainerLayout().alpha = alpha

        // A null createdAt sets the text to null, clearing the date left by a previous record.
        views.getLabelView().text =
            history.createdAt?.let {
                SimpleDateFormat("yyyy.MM.dd HH:mm:ss", Locale.getDefault())
                    .format(it)
            }

        views.getSubtitleView().run {
            // A missing value or amount shows as 0. "%,.0f" groups thousands and drops decimals,
            // so 12500.4 becomes "12,500" plus the won string; separators follow the default
            // locale.
            val amount = history.value?.amount.let { if (history.value == null || it == null) 0.0 else it }
            val text = String.format("%,.0f%s", amount, context.getString(R.string.won))
            if (isCanceled) {
                // The SPANNABLE buffer type is what allows the cast to Spannable, so the
                // strikethrough can cover the whole text; the plain setText below replaces any
                // struck-through text left on a reused row.
                setText(text, TextView.BufferType.SPANNABLE)
                (this.text as? Spannable)?.setSpan(StrikethroughSpan(), 0, text.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
            } else {
                setText(text)
            }
        }

        views.getTitleView().run {
            text = formatPayMethod(history)
            // Both branches style the title and the subtitle together so that neither keeps the
            // other state's appearance after reuse.
            if (isCanceled) {
                TextViewCompat.setTextAppearance(this, R.style.TextAppearance_Vroong_Urgent_Regular_14)
                TextViewCompat.setTextAppearance(views.getSubtitleView(), R.style.TextAppearance_Vroong_Urgent_Medium_18)
            } else {
                TextViewCompat.setTextAppearance(this, R.style.TextAppearance_Vroong_ContentPrimary_Regular_14)
                TextViewCompat.setTextAppearance(views.getSubtitleView(), R.style.TextAppearance_Vroong_ContentPrimary_Medium_18)
            }
        }

        bindDetails(history)
    }
}
