/*
 * Error holding a payment history entry that cannot be cancelled, with that entry in its message.
 */
package com.melvarel.agentapp.v3.component.paymenthistory

import net.fenvinex.android.network.lastmile.common.model.PaymentHistoryDto

internal class PaymentNotCancelableException(val history: PaymentHistoryDto) : Exception(
    "Payment is not cancelable: $history"
)
