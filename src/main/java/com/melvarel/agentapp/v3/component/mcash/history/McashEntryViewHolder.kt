/*
 * Renders one cash-history entry row in a RecyclerView list. The Factory inflates the row layout
 * and pairs it with a handler. bind then copies the entry's time, names, reference, description,
 * category, status, signed amount and optional withholding tax into the view binding, choosing
 * text resources and text appearances from the entry's category, status and type. Because holders
 * are recycled, every bind sets text and visibility again and re-registers the long-press
 * listener, so the handler receives the entry that is currently shown.
 */
package com.melvarel.agentapp.v3.component.mcash.history

import android.annotation.SuppressLint
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.widget.TextViewCompat
import androidx.recyclerview.widget.RecyclerView
import by.kirich1409.viewbindingdelegate.LazyViewBindingProperty
import com.melvarel.agentapp.R
import app.ui.binding.TransactionItemBinding
import net.fenvinex.android.lastmile.common.common.service.StringProvider
import net.fenvinex.android.network.lastmile.common.model.McashEntryDto
import net.fenvinex.android.network.lastmile.common.model.McashEntryStatusDto
import net.fenvinex.android.network.lastmile.common.model.McashEntryTypeDto
import net.fenvinex.android.network.lastmile.common.model.McashMainCategoryDto
import java.text.SimpleDateFormat
import java.util.Locale
import kotlin.math.abs

class McashEntryViewHolder(
    private val containerView: View,
    private val actionHandler: EntryActionHandler
): RecyclerView.ViewHolder(containerView), StringProvider by StringProvider.factory.create(containerView.context) {

    companion object Factory {

        /**
         * Shared by all holders and built once with the default locale when the class loads, so a
         * later locale change does not alter it; output looks like 14:05:09.
         */
        @SuppressLint("ConstantLocale")
        private val dateFormat = SimpleDateFormat("HH:mm:ss", Locale.getDefault())

        /**
         * Inflates with attachToRoot false because the RecyclerView attaches the item view itself.
         */
        fun create(inflater: LayoutInflater, parent: ViewGroup, actionHandler: EntryActionHandler): McashEntryViewHolder {
            val layout = inflater.inflate(R.layout.list_item_mcash_history_entry, parent, false)
            return McashEntryViewHolder(layout, actionHandler)
        }

    }

    /**
     * Receives the entry whose row was long-pressed.
     */
    interface EntryActionHandler {

        fun onEntryAction(entry: McashEntryDto)

    }

    /**
     * Creates the binding from itemView the first time binding is read in bind, and reuses it
     * after that.
     */
    private val bindingDelegate = LazyViewBindingProperty { viewHolder: RecyclerView.ViewHolder ->
        TransactionItemBinding.bind(viewHolder.itemView)
    }
    private val binding: TransactionItemBinding by bindingDelegate

    @SuppressLint("SetTextI18n")
    fun bind(item: McashHistoryItem.Entry) {
        val entryItem = item.entry

        // A null createdAt hides the time view and also clears its text, so a recycled row keeps
        // no stale time.
        val hasCreatedAt = entryItem.createdAt != null
        binding.timeText.visibility = if (hasCreatedAt) View.VISIBLE else View.GONE
        binding.timeText.text = entryItem.createdAt?.let { dateFormat.format(it) }

        binding.correspondingNameText.text = entryItem.correspondingName
        // TextUtils.isEmpty counts null as empty, so the divider before the reference shows only
        // for a non-empty reference number.
        binding.referenceTextDivider.visibility = if (!TextUtils.isEmpty(entryItem.referenceNumber)) View.VISIBLE else View.GONE
        binding.referenceText.text = entryItem.referenceNumber
        binding.descriptionText.text = entryItem.description

        // Any category not listed here falls into the else branch and shows the generic label.
        val mcashTypeTextId = when(entryItem.mainCategory) {
            McashMainCategoryDto.DELIVERY_FEE -> R.string.mcash_history_filter_dialog_type_delivery_fee
            McashMainCategoryDto.MCASH_TRANSACTION -> R.string.mcash_history_filter_dialog_type_mcash_transaction
            McashMainCategoryDto.CLIENT_CHARGE -> R.string.mcash_history_filter_dialog_type_client_charge
            McashMainCategoryDto.LEASE -> R.string.mcash_history_filter_dialog_type_lease
            McashMainCategoryDto.RENTAL -> R.string.mcash_history_filter_dialog_type_rental
            McashMainCategoryDto.COMPENSATION_FOR_DAMAGES -> R.string.mcash_history_filter_dialog_type_compensation_for_damages
            McashMainCategoryDto.FINE -> R.string.mcash_history_filter_dialog_type_fine
            McashMainCategoryDto.POST_ADJUSTMENT -> R.string.mcash_history_filter_dialog_type_post_adjustment
            McashMainCategoryDto.GIVE_UP_ORDER_FEE -> R.string.mcash_history_filter_dialog_type_give_up_order
            McashMainCategoryDto.CANCEL_ORDER_FEE -> R.string.mcash_history_filter_dialog_type_cancel_order_fee
            McashMainCategoryDto.EI_PAYMENT -> R.string.mcash_history_filter_dialog_type_employment_insurance
            McashMainCategoryDto.IACI_PAYMENT -> R.string.mcash_history_filter_dialog_type_injury_insurance
            else -> R.string.mcash_history_filter_dialog_type_etc
        }
        binding.mainCategoryText.setText(mcashTypeTextId)

        // This when and the style when below have no else branch, so each status value must be
        // listed in both. Every status except COMPLETED also shows the status divider.
        val statusTextId = when(item.entry.status) {
            McashEntryStatusDto.COMPLETED -> R.string.mcash_history_filter_dialog_status_completed
            McashEntryStatusDto.PENDING -> R.string.mcash_history_filter_dialog_status_pending
            McashEntryStatusDto.PROCESSING -> R.string.mcash_history_filter_dialog_status_processing
            McashEntryStatusDto.PROCESSING_DELAYED -> R.string.mcash_history_filter_dialog_status_processing_delayed
        }
        binding.statusText.text = getString(statusTextId)
        binding.statusDivider.visibility = if (item.entry.status != McashEntryStatusDto.COMPLETED) View.VISIBLE else View.GONE
        val statusTextStyle = when(item.entry.status) {
            McashEntryStatusDto.COMPLETED -> R.style.TextAppearance_Vroong_ContentPrimary_Regular_12
            McashEntryStatusDto.PENDING -> R.style.TextAppearance_Vroong_Urgent_Regular_12
            McashEntryStatusDto.PROCESSING -> R.style.TextAppearance_Vroong_ContentSecondary_Regular_12
            McashEntryStatusDto.PROCESSING_DELAYED -> R.style.TextAppearance_Vroong_Urgent_Regular_12
        }
        TextViewCompat.setTextAppearance(binding.statusText, statusTextStyle)

        // The sign comes from entryType, not from the amount, because abs drops the amount's own
        // sign. For a WITHDRAW of -12345.6, the format " %,.0f" rounds and groups it to " 12,346",
        // giving "- 12,346" with the default locale's grouping separator.
        val amount = item.entry.amount.amount
        val amountSign = when(item.entry.entryType) {
            McashEntryTypeDto.DEPOSIT -> "+"
            McashEntryTypeDto.WITHDRAW -> "-"
        }
        val amountText = "$amountSign${String.format(" %,.0f", abs(amount))}"
        binding.amountText.text = amountText
        val amountTextStyle = when(item.entry.entryType) {
            McashEntryTypeDto.DEPOSIT -> R.style.TextAppearance_Vroong_Accent_Medium_18
            McashEntryTypeDto.WITHDRAW -> R.style.TextAppearance_Vroong_Urgent_Medium_18
        }
        TextViewCompat.setTextAppearance(binding.amountText, amountTextStyle)
        // The currency label next to the amount follows the same Accent or Urgent choice as the
        // amount, at the regular 14 size.
        val wonTextStyle = when (item.entry.entryType) {
            McashEntryTypeDto.DEPOSIT -> R.style.TextAppearance_Vroong_Accent_Regular_14
            McashEntryTypeDto.WITHDRAW -> R.style.TextAppearance_Vroong_Urgent_Regular_14
        }
        TextViewCompat.setTextAppearance(binding.wonText, wonTextStyle)


        // Without withholding tax the view is hidden, and its text is only rewritten when a tax is
        // present.
        val hasWithholdingTax = item.entry.withholdingTax != null
        binding.withholdingTaxText.visibility = if (hasWithholdingTax) View.VISIBLE else View.GONE
        item.entry.withholdingTax?.let {
            // The withholding tax is shown with the sign opposite to the entry amount
            val signed = when(item.entry.entryType) {
                // For example, a DEPOSIT with tax 330 yields "-330", with no space after the sign,
                // and that value is inserted into the mcash_history_withholding_tax string.
                McashEntryTypeDto.DEPOSIT -> "-${String.format("%,.0f", abs(it.amount))}"
                McashEntryTypeDto.WITHDRAW -> "+${String.format("%,.0f", abs(it.amount))}"
            }
            binding.withholdingTaxText.text = getFormattedString(R.string.mcash_history_withholding_tax, signed)
        }

        // The listener is set on every bind so a recycled row reports its current entry. Returning
        // true consumes the long press, so no click follows it.
        containerView.setOnLongClickListener {
            actionHandler.onEntryAction(item.entry)
            true
        }
    }

}
