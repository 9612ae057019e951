/*
 * Holds the payment history screen state. It keeps async results for loading payment data,
 * cancelling a payment and the receipt request, along with an optional selected history item and a
 * transaction flag. PaymentDataState is Serializable. Its Valid case carries items, the order and
 * billing amounts, and its Invalid case carries an optional throwable.
 */
package com.melvarel.agentapp.v3.component.paymenthistory

import com.airbnb.mvrx.Async
import com.airbnb.mvrx.MvRxState
import com.airbnb.mvrx.Uninitialized
import java.io.Serializable
import net.fenvinex.android.network.lastmile.common.model.OrderDto
import net.fenvinex.android.network.lastmile.common.model.PaymentHistoryDto
import net.fenvinex.android.network.lastmile.common.model.UnitRes

data class State(
    val paymentDataAsync: Async<PaymentDataState> = Uninitialized,
    val cancelPaymentAsync: Async<Unit> = Uninitialized,
    val receiptResAsync: Async<UnitRes> = Uninitialized,
    val historyDto: PaymentHistoryDto? = null,
    val hasTransaction: Boolean = false,
) : MvRxState {

  sealed class PaymentDataState : Serializable {
    class Invalid protected constructor() : PaymentDataState() {
      /**
       * Only Invalid itself can assign this value, and it stays null unless it is set there.
       */
      var throwable: Throwable? = null
        private set

      /**
       * Invalid is not a data class, so equality is written by hand and compares only the
       * throwable. Two instances whose throwable is null are therefore equal.
       */
      override fun equals(other: Any?): Boolean {
        if (this === other) return true
        return other is Invalid && throwable == other.throwable
      }

      /**
       * This stays consistent with equals, and a null throwable hashes to 0.
       */
      override fun hashCode(): Int = throwable?.hashCode() ?: 0

      override fun toString(): String {
        return "Invalid(throwable=$throwable)"
      }
    }

    /**
     * As a data class, Valid compares all four fields for equality.
     */
    data class Valid(
        val items: List<PaymentHistoryDto>,
        val order: OrderDto,
        val totalBillingAmount: Double,
        val remainBillingAmount: Double,
    ) : PaymentDataState()
  }
}
