/*
 * Builds and shows the dialogs of the order-detail screen: plain confirmations, the cash-payment
 * confirmation, the extra-charge breakdown, the payment-amount entry, the payment-method selector
 * and the SMS template picker. It also opens separate fragment dialogs through the fragment
 * manager. Most methods build a dialog from ContextHelper.initialize and pass it to
 * dialogManager.showDialog. The context is fetched through requireContext at each call rather than
 * kept, so every method needs the host to have a context when it runs.
 */
package com.melvarel.agentapp.v3.component.order.detail

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.graphics.Typeface
import android.net.Uri
import android.os.Build
import android.text.Editable
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.TextWatcher
import android.text.style.TextAppearanceSpan
import android.view.LayoutInflater
import android.view.View
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView

import com.melvarel.agentapp.R
import com.melvarel.agentapp.v3.base.ContextHelper
import com.melvarel.agentapp.v3.common.service.RemoteConfig
import com.melvarel.agentapp.v3.component.order.detail.deliveryguide.DeliveryGuideDialogFragment
import com.melvarel.agentapp.v3.component.order.detail.giveuporder.GiveUpOrderDialog
import com.melvarel.agentapp.v3.component.pickupadjustment.PickUpAdjustmentDialog

import androidx.annotation.StringRes
import androidx.core.content.res.ResourcesCompat
import androidx.fragment.app.FragmentManager

import app.ui.dialog.SelectorDialog
import app.ui.widget.ThousandsSeparatorWatcher
import app.ui.widget.TypefaceSpan

import java.util.Locale
import java.util.regex.Pattern

import kotlin.jvm.internal.Ref

import net.fenvinex.android.architecture.core.ErrorReporter
import net.fenvinex.android.lastmile.common.common.service.DialogManager
import net.fenvinex.android.network.lastmile.common.model.OrderDto
import net.fenvinex.android.network.lastmile.common.model.PaymentRelayTypeDto

/**
 * The requireContext lambda is called on each use, so the class never holds a Context field of its
 * own.
 */
class OrderDetailDialogs(
    private val fragmentManager: FragmentManager,
    private val dialogManager: DialogManager,
    private val remoteConfig: RemoteConfig,
    private val requireContext: () -> Context
) {

    /**
     * Resolves the string against the context current at call time, spreading formatArgs into the
     * format placeholders.
     */
    private fun getFormattedString(@StringRes resId: Int, vararg formatArgs: Any): String {
        return requireContext().getString(resId, *formatArgs)
    }

    internal fun launchSmsApp(context: Context, number: String, body: String) {
        // SENDTO with an smsto: URI targets messaging apps, and the sms_body extra pre-fills the
        // message text.
        val smsIntent = Intent(Intent.ACTION_SENDTO).apply {
            data = Uri.parse("smsto:$number")
            putExtra("sms_body", body)
        }
        // Without a resolving activity, startActivity would throw ActivityNotFoundException, so
        // the method returns silently and nothing happens.
        if (smsIntent.resolveActivity(context.packageManager) == null) {
            return
        }
        context.startActivity(smsIntent)
    }

    /**
     * 이미 결제된 주문 안내 팝업
     */
    fun showAlreadyPaidDialog(onDismissed: () -> Unit) {
        // The onDismissed callback is handed to dialogManager together with the dialog; this
        // dialog sets no buttons of its own.
        dialogManager.showDialog(
            ContextHelper.initialize(requireContext()) {
                setTitle(R.string.order_detail_already_paid_title)
                setMessage(R.string.order_detail_already_paid_msg)
            },
            onDismissed
        )
    }

    /**
     * 배송비 현금 수납 팝업
     */
    @SuppressLint("InflateParams")
    fun showPayWithCashConfirm(
        amount: Double,
        relayType: PaymentRelayTypeDto,
        isOpenClaim: Boolean,
        onConfirmed: () -> Unit
    ) {
        // The same context is used both to inflate the content view and to build the dialog.
        val context = requireContext()
        val contents =
            LayoutInflater.from(ContextHelper.wrapContext(context)).inflate(R.layout.partial_pay_with_cash_confirm, null).apply {
                (findViewById<View>(R.id.bodyText) as TextView).text =
                    getFormattedString(R.string.order_detail_pay_with_cash_body_primary, amount)
                val footerText = findViewById<View>(R.id.footerText) as TextView
                // An open claim (isOpenClaim true) selects the message without deduction;
                // otherwise the message with deduction is used.
                val footerMessage = SpannableStringBuilder(
                    getFormattedString(
                        when (isOpenClaim) {
                            true -> R.string.order_detail_pay_with_cash_confirm_msg_without_deduction
                            false -> R.string.order_detail_pay_with_cash_confirm_msg_with_deduction
                        }
                    )
                )
                // Text between <m> and </m> gets the medium text appearance, then the tags are removed
                val matcher = Pattern.compile("<m>(.+?)</m>").matcher(footerMessage)
                // Each pass styles one tagged run and then deletes its tags from the builder. For
                // "Pay <m>5,000</m> now", group is "5,000", start is 7 and end is 12; the span
                // covers 7..12, and spans shift as text before them is removed.
                while (matcher.find()) {
                    val group: String = matcher.group(1)
                    // indexOf finds the first occurrence of the inner text in the builder, so
                    // start points at the text just after its opening tag.
                    val start = footerMessage.indexOf(group)
                    val end = start + group.length
                    val textContext = footerText.context
                    footerMessage.setSpan(
                        TextAppearanceSpan(textContext, R.style.TextAppearance_Vroong_ContentPrimary_Medium, -1),
                        start,
                        end,
                        Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                    )
                    // Older platforms ignore the font family of a TextAppearanceSpan, so set the typeface directly
                    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O_MR1) {
                        // Reads only the fontFamily attribute from the style; index 0 in the array
                        // corresponds to that single requested attribute.
                        val array = textContext.obtainStyledAttributes(
                            R.style.TextAppearance_Vroong_ContentPrimary_Medium,
                            intArrayOf(android.R.attr.fontFamily)
                        )
                        // Any exception while loading the font is reported and leaves typeface
                        // null, so only the appearance span is applied.
                        val typeface: Typeface? = try {
                            ResourcesCompat.getFont(textContext, array.getResourceId(0, 0))
                        } catch (e: Exception) {
                            ErrorReporter.error("SpannableStringBuilder", "Failed to load font", e)
                            null
                        }
                        if (typeface != null) {
                            footerMessage.setSpan(TypefaceSpan(typeface), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                        }
                        // Recycled after the lookup on both the success and the failure path,
                        // because the catch above swallows the exception.
                        array.recycle()
                    }
                    // "<m>" is 3 characters, "</m>" is 4 characters
                    footerMessage.replace(start - 3, start, "")
                    // After the 3-character "<m>" is removed, the text has moved left by 3, so
                    // "</m>" now sits at end-3 up to end+1. In the example, "Pay 5,000</m> now"
                    // loses the range 9..13.
                    footerMessage.replace(end - 3, end + 1, "")
                }
                footerText.text = footerMessage
            }
        dialogManager.showDialog(ContextHelper.initialize(context) {
            // The when is exhaustive over PG and VAN, so each relay type maps to its own title.
            setTitle(
                when (relayType) {
                    PaymentRelayTypeDto.PG -> R.string.order_detail_payment_method_selector_title_pg
                    PaymentRelayTypeDto.VAN -> R.string.order_detail_payment_method_selector_title_van
                }
            )
            setView(contents)
            // Only the positive button runs onConfirmed; the negative button is given no callback.
            setPositiveButton(R.string.confirm) { _, _ -> onConfirmed.invoke() }
            setNegativeButton(R.string.cancel)
        })
    }

    /**
     * 오픈콜 주문 선택 팝업
     */
    fun showClaimOrderConfirm(onPositiveClicked: () -> Unit) {
        dialogManager.showDialog(ContextHelper.initialize(requireContext()) {
            setMessage(R.string.order_detail_claim_order_confirm_msg)
            // onPositiveClicked runs only from the positive button, and cancel has no callback.
            setPositiveButton(R.string.confirm) { _, _ -> onPositiveClicked.invoke() }
            setNegativeButton(R.string.cancel)
        })
    }

    /**
     * 출발팝업
     */
    fun showDeliverOrderConfirm(onPositiveClicked: () -> Unit) {
        dialogManager.showDialog(ContextHelper.initialize(requireContext()) {
            setMessage(R.string.order_detail_deliver_order_confirm_msg)
            setPositiveButton(R.string.confirm) { _, _ -> onPositiveClicked.invoke() }
            setNegativeButton(R.string.cancel)
        })
    }

    /**
     * delivery guide 가이드 보기...
     */
    fun showDeliveryGuide(orderId: Long) {
        // Shown as a fragment through the fragment manager, keyed only by orderId.
        DeliveryGuideDialogFragment.show(fragmentManager, orderId)
    }


    /**
     * 두개의 버튼 팝업
     */
    fun showPositiveNeutralDialog(onPositiveClicked: () -> Unit, onNeutralClicked: () -> Unit) {
        // SelectorDialog receives a builder that wraps both callbacks; which button triggers which
        // callback is decided inside that builder.
        dialogManager.showDialog(
            SelectorDialog.create(
                requireContext(),
                PositiveNeutralDialogBuilder(onPositiveClicked, onNeutralClicked)
            )
        )
    }

    /**
     * 두개의 버튼 팝업
     */
    fun showPositiveNegativeDialog(onPositiveClicked: () -> Unit, onNegativeClicked: () -> Unit) {
        dialogManager.showDialog(
            SelectorDialog.create(
                requireContext(),
                PositiveNegativeDialogBuilder(onPositiveClicked, onNegativeClicked)
            )
        )
    }

    /**
     * 추가 요금상세 팝업
     */
    @SuppressLint("SetTextI18n", "InflateParams")
    fun showExtraChargeDetail(order: OrderDto) {
        // Falls back to 0.0 when agentFee or its amount is null.
        val amount = order.agentFee?.amount ?: 0.0
        // Sums the agent fee with the extra charge and expense fee when present. For example, 3000
        // + 500 with no expense fee gives 3500, shown as "3,500" followed by the won string. If
        // agentFee has no amount, the total is 0.0 even when extras exist.
        val totalFee = order.agentFee?.amount?.let {
            var total = it
            if (order.extraCharge != null) {
                total += order.extraCharge.amount
            }
            if (order.expenseFee != null) {
                total += order.expenseFee.amount
            }
            total
        } ?: 0.0
        val extraChargeData = order.extraChargeItems

        val inflater = ContextHelper.getLayoutInflater(requireContext())
        // "%,.0f" rounds to whole numbers and groups digits with the separator of the default
        // locale.
        val contents = inflater.inflate(R.layout.partial_extra_charge_detail, null, false).apply {
            (findViewById<View>(R.id.totalAgentFeeText) as TextView).text =
                String.format(Locale.getDefault(), "%,.0f%s", totalFee, getFormattedString(R.string.won))
            (findViewById<View>(R.id.agentDefaultFeeText) as TextView).text =
                String.format(Locale.getDefault(), "%,.0f%s", amount, getFormattedString(R.string.won))
        }
        (contents.findViewById<View>(R.id.extraChargeFrame) as LinearLayout).apply {
            // Each row is inserted at index+1, so rows follow the frame's first child in list
            // order; a null list adds no rows.
            extraChargeData?.withIndex()?.forEach { (index, item) ->
                inflater.inflate(R.layout.list_item_extra_charge, null, false).apply {
                    (findViewById<View>(R.id.chargeNameText) as TextView).text = item.title
                    (findViewById<View>(R.id.chargeValueText) as TextView).text =
                        String.format(Locale.getDefault(), "%,.0f%s", item.charge.amount, getFormattedString(R.string.won))
                }.let { addView(it, index + 1) }
            }
        }
        dialogManager.showDialog(ContextHelper.initialize(requireContext()) {
            setView(contents)
            setPositiveButton(R.string.close)
        })
    }

    /**
     * 주문 포기 팝업
     */
    fun showGiveUpOrder(orderId: Long) {
        GiveUpOrderDialog.show(fragmentManager, orderId)
    }

    /**
     * 결제 금액 선택 팝업
     */
    @SuppressLint("SetTextI18n", "InflateParams")
    fun showPaymentAmountSelector(
        totalAmount: Double,
        remainAmount: Double,
        onCardClicked: (Double) -> Unit,
        onCashClicked: (Double) -> Unit
    ) {
        val context = requireContext()
        // The holder lets the text watcher, attached before the dialog exists, reach the dialog
        // later; until setDialog runs, afterTextChanged returns early.
        val dialogHolder = DialogHolder()
        val contents = ContextHelper.getLayoutInflater(context).inflate(R.layout.partial_payment_amount_selector, null)
        val priceAmountText: TextView = contents.findViewById<View>(R.id.totalBillingAmountText) as TextView
        val remainAmountText: TextView = contents.findViewById<View>(R.id.remainBillingAmountText) as TextView
        val priceEditText: EditText = contents.findViewById<View>(R.id.billingAmountText) as EditText
        val errorText: TextView = contents.findViewById<View>(R.id.errorText) as TextView
        priceAmountText.text = "%,.0f%s".format(totalAmount, getFormattedString(R.string.won))
        remainAmountText.text = "%,.0f%s".format(remainAmount, getFormattedString(R.string.won))
        // Pre-filled before any watcher is attached, so setting this initial text triggers no
        // validation.
        priceEditText.setText("%,.0f".format(remainAmount))
        // Registered before the validation watcher, so it is notified of each change first.
        priceEditText.addTextChangedListener(
            ThousandsSeparatorWatcher(priceEditText)
        )
        priceEditText.addTextChangedListener(object : TextWatcher {
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            // Each edit first disables confirm and hides the error, then enables only a valid
            // amount. Empty or unparseable text keeps confirm disabled with no error. With
            // remainAmount 10000, "12,000" parses to 12000 and shows the error, while "8,000"
            // enables confirm.
            override fun afterTextChanged(s: Editable?) {
                val liveDialog = dialogHolder.getDialog() ?: return
                liveDialog.setPositiveButtonEnabled(false)
                errorText.visibility = View.GONE

                val initBilling = remainAmount
                val billingAmount = s?.toString()?.filterNot { char -> char == ',' }?.toDoubleOrNull() ?: return

                if (billingAmount > initBilling) {
                    errorText.visibility = View.VISIBLE
                } else {
                    liveDialog.setPositiveButtonEnabled(true)
                }
            }
        })
        priceEditText.setOnClickListener(NoOpClickListener)
        // The submit listener receives the edit text itself, not a parsed value, together with
        // both payment callbacks.
        val submitListener = PaymentAmountSubmitListener(priceEditText, onCardClicked, onCashClicked)
        val setterBuilder = PaymentAmountViewBuilder(contents, submitListener)
        ContextHelper.initialize(requireContext(), setterBuilder).apply {
            // The on-show listener is attached to the builder before the dialog is stored and
            // shown.
            setOnShowListener(KeyboardShowListener(priceEditText, context))
        }.let {
            // Stored before showDialog, so edits made after the dialog appears find it in the
            // holder.
            dialogHolder.setDialog((it))
            dialogManager.showDialog(it)
        }
    }

    /**
     * 결제 수단 선택 팝업
     */
    fun showPaymentMethodSelector(
        relayType: PaymentRelayTypeDto,
        amount: Double,
        onCardClicked: () -> Unit,
        onCashClicked: () -> Unit,
        onPartialPaymentClicked: () -> Unit
    ) {
        // The three callbacks are bundled into a single PaymentSelectorCallbacks object for the
        // selector dialog.
        PaymentMethodSelectorDialog.show(
            requireContext(),
            relayType,
            amount,
            PaymentSelectorCallbacks(
                onCardClicked,
                onCashClicked,
                onPartialPaymentClicked
            )
        )
    }

    fun showPickupAdjustment(orderId: Long) {
        // Opened as a fragment dialog through the fragment manager, keyed by orderId.
        PickUpAdjustmentDialog.show(fragmentManager, orderId)
    }

    fun showPhoneNumberPicker(phoneNumber: String) {
        val smsTemplate = remoteConfig.smsTemplate
        // Map keys become the phone-number choices and map values become the templates. Both come
        // from the same map's iteration, so index i in each array refers to the same entry.
        var phoneNumbers = smsTemplate.keys.toList().toTypedArray<CharSequence>()
        var smsTemplateArray = smsTemplate.values.toList().toTypedArray()
        // Mutable holders start at the first entry and are shared with the listener, which can
        // change the selection. An empty template map makes first() throw NoSuchElementException.
        val selectedPhoneNumber = Ref.ObjectRef<CharSequence>().apply { element = phoneNumbers.first() }
        val selectedSmsTemplate = Ref.ObjectRef<String>().apply { element = smsTemplateArray.first() }
        dialogManager.showDialog(
            ContextHelper.initialize(
                requireContext(),
                PhoneNumberPickerListener(
                    this,
                    phoneNumbers,
                    selectedPhoneNumber,
                    selectedSmsTemplate,
                    smsTemplateArray,
                    phoneNumber
                )
            )
        )
    }
}
