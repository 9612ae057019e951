/*
 * Renders the deposit row of the cash history list. The holder binds its inflated view lazily
 * through the binding delegate and shows the deposit and pending amounts with the won suffix. Taps
 * on the transaction button go to the supplied handler.
 */
package com.melvarel.agentapp.v3.component.mcash.history

import android.annotation.SuppressLint
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.ui.widget.DebouncedClickListener
import by.kirich1409.viewbindingdelegate.viewBinding
import com.melvarel.agentapp.R
import app.ui.binding.McashAmountBinding
import net.fenvinex.android.lastmile.common.common.service.StringProvider

class DepositViewHolder(
    private val containerView: View,
    private val actionHandler: ActionHandler
) : RecyclerView.ViewHolder(containerView),
    StringProvider by StringProvider.factory.create(containerView.context) {
    /**
     * Implemented by the list's owner and called from the debounced click listener on the
     * transaction button.
     */
    interface ActionHandler {
        fun onTransactionClick()
    }

    private val bindingDelegate = viewBinding { McashAmountBinding.bind(it.itemView) }
    private val binding by bindingDelegate

    init {
        binding.mcashTransactionButton
            .setOnClickListener(DebouncedClickListener { actionHandler.onTransactionClick(); true })
    }

    @SuppressLint("SetTextI18n")
    fun bindDeposit(item: McashHistoryItem.Deposit) {
        // %,.0f rounds to whole units and adds grouping separators for the default locale, so
        // 12345.6 becomes 12,346 followed by the won string.
        binding.depositMcashAmountText.text = "%,.0f%s".format(item.deposit, getString(R.string.won))

        binding.pendingMcashAmountText.text = "- %,.0f%s".format(item.pending, getString(R.string.won))

        // The divider and the pending frame appear only when the pending amount is positive. At
        // zero or below, both are hidden, but the pending text is still set.
        binding.mcashTypeDivider.visibility = if (item.pending > 0) View.VISIBLE else View.GONE
        binding.pendingMcashFrame.visibility = if (item.pending > 0) View.VISIBLE else View.GONE
    }

    companion object {
        fun create(
            inflater: LayoutInflater,
            parent: ViewGroup,
            actionHandler: ActionHandler
        ): DepositViewHolder {
            val view = inflater.inflate(R.layout.list_item_mcash_history_deposit, parent, false)
            return DepositViewHolder(view, actionHandler)
        }
    }
}
