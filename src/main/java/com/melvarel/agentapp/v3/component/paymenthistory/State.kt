package com.melvarel.agentapp.v3.component.paymenthistory

import com.airbnb.mvrx.Async
import com.airbnb.mvrx.MvRxState
import com.airbnb.mvrx.Uninitialized
import java.io.Serializable
import net.fenvinex.android.network.lastmile.common.model.OrderDto
import net.fenvinex.android.network.lastmile.common.model.PaymentHistoryDto
import net.fenvinex.android.network.lastmile.common.model.UnitRes

/**
 * Every async slot defaults to Uninitialized, so a fresh State has requested nothing yet.
 */
data class State(
    val paymentDataAsync: Async<PaymentDataState> = Uninitialized,
    val cancelPaymentAsync: Async<Unit> = Uninitialized,
    val receiptResAsync: Async<UnitRes> = Uninitialized,
    val historyDto: PaymentHistoryDto? = null,
    val hasTransaction: Boolean = false,
) : MvRxState {

  sealed class PaymentDataState : Serializable {
    class Invalid protected constructor() : PaymentDataState() {
      private var throwable: Throwable? = null

      fun getThrowable(): Throwable? = throwable

      /**
       * Invalid instances are equal when their throwables are equal, both null included; hashCode
       * returns 0 for null to match.
       */
      override fun equals(other: Any?): Boolean {
        if (this === other) return true
        return other is Invalid && throwable == other.throwable
      }

      override fun hashCode(): Int = throwable?.hashCode() ?: 0

      override fun toString(): String {
        return "Invalid(throwable=$throwable)"
      }
    }

    /**
     * Valid is a data class, so equality covers all four fields.
     */
    data class Valid(
        private val items: List<PaymentHistoryDto>,
        private val order: OrderDto,
        private val totalBillingAmount: Double,
        private val remainBillingAmount: Double,
    ) : PaymentDataState() {

      fun getItems(): List<PaymentHistoryDto> = items

      fun getOrder(): OrderDto = order

      fun getRemainBillingAmount(): Double = remainBillingAmount

      fun getTotalBillingAmount(): Double = totalBillingAmount
    }
  }
}
