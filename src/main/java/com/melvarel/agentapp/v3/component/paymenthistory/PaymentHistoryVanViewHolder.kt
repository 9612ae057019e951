/*
 * Shows a VAN payment history row: the base header plus a detail section with the cancel date,
 * card data and two action buttons. The base class gets its header views through ItemViewsHolder,
 * while this holder's own binding serves the details. Both bind PaymentDetailBinding to the same
 * root. The click listeners are set once, in init. On each click they read the current history and
 * the button's tag, which bindDetails rewrites for every record, so each click acts on the last
 * bound record. Factory inflates the row layout for a parent without attaching it.
 */
package com.melvarel.agentapp.v3.component.paymenthistory

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.view.isGone
import androidx.core.view.isVisible
import app.ui.widget.DebouncedClickListener
import by.kirich1409.viewbindingdelegate.LazyViewBindingProperty
import by.kirich1409.viewbindingdelegate.viewBinding
import com.melvarel.agentapp.R
import app.ui.binding.PaymentDetailBinding
import com.melvarel.agentapp.v3.common.service.PaymentHistoryEvent
import com.melvarel.agentapp.v3.common.utils.Analytics
import java.text.SimpleDateFormat
import java.util.Locale
import net.fenvinex.android.network.lastmile.common.model.PayMethodDto
import net.fenvinex.android.network.lastmile.common.model.PaymentHistoryDto
import net.fenvinex.android.network.lastmile.common.model.PaymentStatusDto

class PaymentHistoryVanViewHolder(
    private val containerView: View,
    private val actionHandler: ActionHandler
) : PaymentHistoryBaseViewHolder(
    containerView.context,
    ItemViewsHolder(containerView)
) {

    interface ActionHandler {
        fun onStartClick(history: PaymentHistoryDto)
        fun onEndClick(history: PaymentHistoryDto)
    }

    /**
     * The binding is first read in init, so it is created during construction.
     */
    private val bindingDelegate = viewBinding(PaymentDetailBinding::bind)
    private val binding by bindingDelegate

    init {
        // Each button's tag holds the analytics event sent on click.
        binding.startButton.setOnClickListener(DebouncedClickListener {
            // Before the first bind, history is null and the tag is unset, so a click does
            // nothing.
            history?.let { actionHandler.onStartClick(it) }
            (binding.startButton.tag as? Analytics.Event)?.send()
            true
        })

        binding.endButton.setOnClickListener(DebouncedClickListener {
            history?.let { actionHandler.onEndClick(it) }
            (binding.endButton.tag as? Analytics.Event)?.send()
            true
        })
    }

    /**
     * Every branch sets the buttons' text, tag, enablement and visibility, so a reused row keeps
     * nothing from an earlier record.
     */
    override fun bindDetails(history: PaymentHistoryDto) {
        val isCanceled = history.paymentStatus == PaymentStatusDto.CANCELED

        // With no cancel time, the divider and the table are hidden and the text is cleared to
        // null.
        binding.canceledDateDivider.isGone = history.canceledAt == null
        binding.canceledDateTable.isGone = history.canceledAt == null
        binding.canceledDateText.text =
            history.canceledAt?.let {
                SimpleDateFormat("yyyy.MM.dd HH:mm:ss", Locale.getDefault())
                    .format(it)
            }

        // Start button: a card payment always shows it, with cancel-info text if canceled and
        // issue-receipt text otherwise. A cash payment that already has receipt info shows a
        // disabled "published" button. An active cash payment without that info shows the publish
        // action. Every other case hides the button.
        if (history.payMethod == PayMethodDto.CREDITCARD) {
            if (isCanceled) {
                binding.startButton.setText(R.string.payment_history_van_card_canceled_info)
                binding.startButton.tag = PaymentHistoryEvent.VanCardPaymentCancelReceipt(history.id)
            } else {
                binding.startButton.setText(R.string.payment_history_van_publish_card_receipt)
                binding.startButton.tag = PaymentHistoryEvent.VanCardReceiptIssued(history.id)
            }
            binding.startButton.isEnabled = true
            binding.startButton.isVisible = true
        } else if (history.payMethod == PayMethodDto.CASH) {
            if (history.cashReceiptInfo != null) {
                binding.startButton.setText(R.string.payment_history_van_cash_receipt_published)
                // A null tag means a click on this disabled button would send no analytics event.
                binding.startButton.tag = null
                binding.startButton.isEnabled = false
                binding.startButton.isVisible = true
            } else if (!isCanceled) {
                binding.startButton.setText(R.string.payment_history_van_publish_cash_receipt)
                binding.startButton.tag = PaymentHistoryEvent.VanCashReceiptIssued(history.id)
                binding.startButton.isEnabled = true
                binding.startButton.isVisible = true
            } else {
                binding.startButton.setText(null)
                binding.startButton.tag = null
                binding.startButton.isEnabled = true
                binding.startButton.isVisible = false
            }
        } else {
            binding.startButton.setText(null)
            binding.startButton.tag = null
            binding.startButton.isEnabled = true
            binding.startButton.isVisible = false
        }

        // The cancel button shows for any payment that is not by card and not canceled, including
        // a null pay method, and always carries the CashPaymentCancel event.
        if (history.payMethod != PayMethodDto.CREDITCARD && !isCanceled) {
            binding.endButton.isVisible = true
            binding.endButton.setText(R.string.payment_history_cancel_payment)
            binding.endButton.tag = PaymentHistoryEvent.CashPaymentCancel(history.id)
        } else {
            binding.endButton.isVisible = false
            binding.endButton.text = null
            binding.endButton.tag = null
        }

        // Only card payments show the card sections; their texts are still filled from
        // creditCardApprovalInfo, which may be null.
        val isCreditCard = history.payMethod == PayMethodDto.CREDITCARD

        binding.cardCompanyDivider.isVisible = isCreditCard
        binding.cardCompanySection.isVisible = isCreditCard

        binding.cardNumberDivider.isVisible = isCreditCard
        binding.cardNumberSection.isVisible = isCreditCard

        binding.approvalNumberDivider.isVisible = isCreditCard
        binding.approvalNumberSection.isVisible = isCreditCard

        val cardCompany = history.creditCardApprovalInfo?.cardCompany
        val cardNumber = history.creditCardApprovalInfo?.cardNumber
        val approvalNumber = history.creditCardApprovalInfo?.approvalNumber

        binding.cardCompanyText.text = cardCompany
        // Fills the '*' places of the mask with the card number's digits in order.
        binding.cardNumberText.text = cardNumber
            ?.replace("[^0-9]".toRegex(), "")
            ?.run {
                // Non-digits are stripped first, then fold carries the index of the next digit.
                // "1234 5678 9012 3456" becomes "1234-5678-9012-3456". "12345" becomes
                // "1234-5***-****-****", and digits past 16 are dropped.
                val formatted = StringBuilder()
                "****-****-****-****".toCharArray()
                    .fold(0) { charIdx, original ->
                        val char = if (original == '*' && charIdx < count()) {
                            get(charIdx)
                        } else {
                            original
                        }
                        formatted.append(char)
                        // The index advances only on '*', so the dashes do not consume digits.
                        if (original == '*') charIdx + 1 else charIdx
                    }
                formatted.toString()
            }
        binding.approvalNumberText.text = approvalNumber
    }

    /**
     * Maps the base class's view roles to views in a PaymentDetailBinding bound to the given root.
     */
    private class ItemViewsHolder(
        private val root: View
    ) : PaymentHistoryBaseViewHolder.ItemViews {
        private val bindingDelegate = LazyViewBindingProperty { holder: ItemViewsHolder ->
            PaymentDetailBinding.bind(holder.getRootView())
        }
        private val binding by bindingDelegate

        private val titleView by lazy { binding.payMethodText }
        private val subtitleView by lazy { binding.amountText }

        /**
         * Gives this property's getter the JVM name backgroundViewOfBinding, keeping it apart from
         * the getBackgroundView() override.
         */
        @get:JvmName("backgroundViewOfBinding")
        private val backgroundView by lazy { binding.backgroundView }
        private val containerLayout by lazy { binding.headerFrame }
        private val labelView by lazy { binding.dateText }

        private val startButton by lazy { binding.startButton }
        private val endButton by lazy { binding.endButton }

        override fun getRootView(): View = root
        override fun getBackgroundView(): View = backgroundView
        override fun getContainerLayout(): ViewGroup = containerLayout
        override fun getLabelView(): TextView = labelView
        override fun getTitleView(): TextView = titleView
        override fun getSubtitleView(): TextView = subtitleView
    }

    companion object Factory {
        fun create(
            inflater: LayoutInflater,
            parent: ViewGroup,
            actionHandler: ActionHandler
        ): PaymentHistoryVanViewHolder {
            // attachToRoot is false because RecyclerView attaches the row itself.
            val view = inflater.inflate(R.layout.list_item_payment_history_van, parent, false)
            return PaymentHistoryVanViewHolder(view, actionHandler)
        }
    }
}
