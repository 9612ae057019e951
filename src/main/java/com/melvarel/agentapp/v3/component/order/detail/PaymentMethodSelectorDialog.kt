/*
 * Shows a dialog where the user picks card, cash or partial payment for an amount, and reports the
 * choice through a callback. The companion show builds and displays it in one call, with its theme
 * resolved from a theme attribute before construction. onCreate inflates the layout, sets the
 * title from the relay type and the formatted amount, then wires the buttons. A chosen payment
 * type is passed to the callback before the dialog is dismissed.
 */
package com.melvarel.agentapp.v3.component.order.detail

import android.annotation.SuppressLint
import android.content.Context
import android.os.Bundle
import android.util.TypedValue
import androidx.appcompat.app.AppCompatDialog
import androidx.core.content.res.ResourcesCompat
import app.ui.binding.PaymentMethodSelectorBinding
import app.ui.widget.DebouncedClickListener
import com.melvarel.agentapp.R
import net.fenvinex.android.lastmile.common.common.service.Toaster
import net.fenvinex.android.lastmile.common.common.service.ToasterImpl
import net.fenvinex.android.network.lastmile.common.model.PaymentRelayTypeDto

class PaymentMethodSelectorDialog(
    context: Context,
    private val relayType: PaymentRelayTypeDto,
    private val amount: Double,
    private val onPaymentMethodSelectorListener: (PaymentType) -> Unit
) : AppCompatDialog(context, resolveDialogTheme(context)) {

    private lateinit var binding: PaymentMethodSelectorBinding
    /**
     * The lambda supplies this dialog's context each time the toaster needs one.
     */
    private val messenger: Toaster = ToasterImpl { context }

    init {
        // This runs at construction, so the dim level from R.dimen.scrim_amount is set before the
        // dialog is first shown.
        window?.setDimAmount(ResourcesCompat.getFloat(context.resources, R.dimen.scrim_amount))
    }

    @SuppressLint("SetTextI18n")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // binding is lateinit and is set only here, so nothing may read it before onCreate runs.
        binding = PaymentMethodSelectorBinding.inflate(layoutInflater)
        setContentView(binding.root)

        binding.titleText.text = when (relayType) {
            PaymentRelayTypeDto.PG -> context.getString(R.string.order_detail_payment_method_selector_title_pg)
            PaymentRelayTypeDto.VAN -> context.getString(R.string.order_detail_payment_method_selector_title_van)
        }
        // The amount is rounded to whole units with grouping separators, then R.string.won is
        // appended. For example, 12345.6 becomes "12,346" followed by that text in a
        // comma-grouping locale.
        binding.amountText.text = "%,.0f%s".format(amount, context.getString(R.string.won))

        binding.paymentCardButton.setOnClickListener(DebouncedClickListener {
            onPaymentMethodSelectorListener.invoke(PaymentType.CARD)
            dismiss()
            true
        })

        binding.paymentCashButton.setOnClickListener(DebouncedClickListener {
            onPaymentMethodSelectorListener.invoke(PaymentType.CASH)
            dismiss()
            true
        })

        // Partial payment is only available for VAN relays
        binding.paymentPartialButton.setOnClickListener(DebouncedClickListener {
            // For a non-VAN relay, only a toast appears and the dialog stays open, so the user can
            // still pick card or cash.
            if (relayType != PaymentRelayTypeDto.VAN) {
                messenger.show(R.string.order_detail_partial_payment_impossible_order)
            } else {
                onPaymentMethodSelectorListener.invoke(PaymentType.PARTIAL)
                dismiss()
            }
            true
        })

        binding.cancelButton.setOnClickListener(DebouncedClickListener {
            dismiss()
            true
        })
    }

    companion object {

        fun show(
            context: Context,
            relayType: PaymentRelayTypeDto,
            amount: Double,
            onPaymentMethodSelectorListener: (PaymentType) -> Unit
        ) {
            PaymentMethodSelectorDialog(context, relayType, amount, onPaymentMethodSelectorListener).show()
        }

        /**
         * This must be in the companion because it runs as a superclass constructor argument,
         * before the instance exists.
         */
        private fun resolveDialogTheme(context: Context): Int {
            TypedValue().let { typedValue ->
                context.theme.resolveAttribute(
                    R.attr.vroongAlertDialogTheme,
                    typedValue,
                    true
                )
                return typedValue.resourceId
            }
        }
    }
}
