/*
 * Shows a list of payment history entries and picks one of two row layouts for each item, based on
 * its payment relay type. getItemViewType finds the type, onCreateViewHolder turns that number
 * into a holder class, and onBindViewHolder passes the item to that holder. ActionHandler joins
 * both holders' handlers, so one object can serve either row kind.
 */
package com.melvarel.agentapp.v3.component.paymenthistory

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import core.android.base.ui.recycler.adapter.BaseListAdapter
import net.fenvinex.android.network.lastmile.common.model.PaymentHistoryDto
import net.fenvinex.android.network.lastmile.common.model.PaymentRelayTypeDto

class PaymentHistoryAdapter(
    private val inflater: LayoutInflater,
    private val actionHandler: ActionHandler,
    private val getPaymentRelayType: () -> PaymentRelayTypeDto,
) : BaseListAdapter<PaymentHistoryDto, Unit, Unit>() {

  // View type 0 is used for PG payments, 1 for VAN payments.
  override fun getItemViewType(position: Int): Int {
    val item = items[position]
    // The card approval info is checked first, then the cash receipt info. The supplied lambda is
    // called only when neither one carries a type. For example, an item with no card info and a
    // VAN cash receipt gets view type 1.
    val relayType =
        item.creditCardApprovalInfo?.paymentRelayType ?: item.cashReceiptInfo?.paymentRelayType
            ?: getPaymentRelayType()
    // This when has no else branch, so it only compiles while it covers every PaymentRelayTypeDto
    // value.
    return when (relayType) {
      PaymentRelayTypeDto.PG -> 0
      PaymentRelayTypeDto.VAN -> 1
    }
  }

  override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
    // These numbers must match the ones getItemViewType returns, because any other number throws.
    return when (viewType) {
      0 -> PaymentHistoryViewHolder.create(inflater, parent, actionHandler)
      1 -> PaymentHistoryVanViewHolder.create(inflater, parent, actionHandler)
      else -> throw IllegalArgumentException("Unhandled childViewType: $viewType")
    }
  }

  override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
    // The base adapter's binding runs first, before the item is handed to the holder.
    super.onBindViewHolder(holder, position)

    // A holder of any other type gets no item bound.
    when (holder) {
      is PaymentHistoryVanViewHolder -> {
        val item = items[position]
        holder.bind(item)
      }

      is PaymentHistoryViewHolder -> {
        val item = items[position]
        holder.bind(item)
      }

      else -> {}
    }
  }

  interface ActionHandler :
      PaymentHistoryViewHolder.ActionHandler, PaymentHistoryVanViewHolder.ActionHandler
}
