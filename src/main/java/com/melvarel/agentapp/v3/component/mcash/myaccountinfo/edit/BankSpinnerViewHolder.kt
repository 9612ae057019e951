/*
 * Holds one inflated bank spinner row and paints it with the bank name and a background chosen by
 * the selected flag. The view binding to the row layout is created lazily from containerView on
 * first use.
 */
package com.melvarel.agentapp.v3.component.mcash.myaccountinfo.edit

import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import by.kirich1409.viewbindingdelegate.LazyViewBindingProperty
import com.melvarel.agentapp.R
import app.ui.binding.ListItemMcashMyAccountInfoBankSpinnerBinding

class BankSpinnerViewHolder(val containerView: View) {
    companion object Factory {
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?): BankSpinnerViewHolder {
            // attachToRoot is false because the adapter returns this view itself, so it must not
            // be added to parent here.
            val view = inflater.inflate(R.layout.list_item_mcash_my_account_info_bank_spinner, parent, false)
            return BankSpinnerViewHolder(view)
        }
    }

    private val binding by LazyViewBindingProperty { holder: BankSpinnerViewHolder ->
        ListItemMcashMyAccountInfoBankSpinnerBinding.bind(holder.containerView)
    }

    fun bindBankName(bankName: String, selected: Boolean) {
        binding.bankNameText.text = bankName
        containerView.apply {
            // Unselected rows (the closed spinner) get the rounded control drawable, while
            // selected rows (drop-down entries) get a colour from the theme.
            if (selected.not()) {
                setBackgroundResource(R.drawable.bg_round_control_background)
            } else {
                val typedValue = TypedValue()
                // With resolveRefs true, references are followed, so typedValue.data holds the
                // resolved value passed to setBackgroundColor.
                context.theme.resolveAttribute(R.attr.vroongPanelPrimaryBackground, typedValue, true)
                setBackgroundColor(typedValue.data)
            }
        }
    }
}
