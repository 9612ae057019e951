/*
 * Shows one payment record as a list row with up to two action buttons whose labels, visibility
 * and analytics tags depend on the pay method and whether the payment is canceled. The base holder
 * reaches the shared row views through ViewBindings, while bindDetails fills the cancel date and
 * buttons. A click passes the holder's current history to ActionHandler and then sends the event
 * stored in that button's tag.
 */
package com.melvarel.agentapp.v3.component.paymenthistory

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.view.isGone
import androidx.core.view.isVisible
import by.kirich1409.viewbindingdelegate.viewBinding
import com.melvarel.agentapp.R
import app.ui.binding.PaymentItemBinding
import com.melvarel.agentapp.v3.common.service.PaymentHistoryEvent
import com.melvarel.agentapp.v3.common.utils.Analytics
import app.ui.widget.DebouncedClickListener
import net.fenvinex.android.network.lastmile.common.model.PayMethodDto
import net.fenvinex.android.network.lastmile.common.model.PaymentHistoryDto
import net.fenvinex.android.network.lastmile.common.model.PaymentStatusDto
import java.text.SimpleDateFormat
import java.util.Locale

class PaymentHistoryViewHolder(
  private val containerView: View,
  private val actionHandler: ActionHandler
) : PaymentHistoryBaseViewHolder(containerView.context, ViewBindings(containerView)) {
  private val binding by viewBinding(PaymentItemBinding::bind)

  init {
    // The listener reads history and the tag only at click time, so it is set once here and later
    // binds need not replace it.
    binding.startButton.setOnClickListener(DebouncedClickListener {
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

  override fun bindDetails(history: PaymentHistoryDto) {
    val isCanceled = history.paymentStatus == PaymentStatusDto.CANCELED
    // Hiding the layout and nulling the text when canceledAt is null keeps a recycled row from
    // showing an earlier date.
    binding.canceledPaymentDateLayout.isGone = history.canceledAt == null
    binding.canceledDateText.text =
      history.canceledAt?.let { SimpleDateFormat("yyyy.MM.dd HH:mm:ss", Locale.getDefault()).format(it) }

    // start button
    when {
      // Only CREDITCARD rows get a start button: an active payment offers the card receipt, a
      // canceled one the cancel receipt, and other methods hide it.
      history.payMethod == PayMethodDto.CREDITCARD && !isCanceled -> {
        binding.startButton.setText(R.string.payment_history_send_card_receipt)
        binding.startButton.tag = PaymentHistoryEvent.PgCardReceiptIssued(history.id)
        binding.startButton.isVisible = true
      }
      history.payMethod == PayMethodDto.CREDITCARD && isCanceled -> {
        binding.startButton.setText(R.string.payment_history_send_canceled_card_receipt)
        binding.startButton.tag = PaymentHistoryEvent.PgCardCancelReceipt(history.id)
        binding.startButton.isVisible = true
      }
      else -> {
        // Clearing text and tag removes anything a recycled row kept, so no stale event can be
        // sent.
        binding.startButton.text = null
        binding.startButton.tag = null
        binding.startButton.isGone = true
      }
    }

    // end button
    if (!isCanceled) {
      binding.endButton.setText(R.string.payment_history_cancel_payment)
      // For example, a CREDITCARD row with id 7 tags PgCardCancel(7), while any other method tags
      // CashPaymentCancel(7).
      binding.endButton.tag = when (history.payMethod) {
        PayMethodDto.CREDITCARD -> PaymentHistoryEvent.PgCardCancel(history.id)
        else -> PaymentHistoryEvent.CashPaymentCancel(history.id)
      }
      binding.endButton.isVisible = true
    }
    else {
      binding.endButton.text = null
      binding.endButton.tag = null
      binding.endButton.isGone = true
    }
  }

  /**
   * Lazily binds its own PaymentItemBinding on the first view request to give the base holder its
   * shared views.
   */
  private class ViewBindings(private val rootView: View) : PaymentHistoryBaseViewHolder.ItemViews {
    private val binding by lazy { PaymentItemBinding.bind(rootView) }
    override fun getRootView(): View = rootView
    override fun getBackgroundView(): View = binding.backgroundView
    override fun getContainerLayout(): ViewGroup = binding.headerFrame
    override fun getLabelView(): TextView = binding.dateText
    override fun getTitleView(): TextView = binding.payMethodText
    override fun getSubtitleView(): TextView = binding.amountText
    private val startButton by lazy { binding.startButton } // unused
    private val endButton by lazy { binding.endButton } // unused
  }

  interface ActionHandler {
    fun onStartClick(dto: PaymentHistoryDto)
    fun onEndClick(dto: PaymentHistoryDto)
  }

  companion object {
    /**
     * Inflates with parent for layout params but does not attach, leaving that to the list.
     */
    fun create(
      inflater: LayoutInflater,
      parent: ViewGroup,
      actionHandler: ActionHandler
    ) = PaymentHistoryViewHolder(
      inflater.inflate(R.layout.list_item_payment_history_pg, parent,false),
      actionHandler
    )
  }
}
