/*
 * Pairs the KICC payment terms with the server's transaction request, so createIntent can read
 * both from one value.
 */
package com.melvarel.agentapp.v3.common.service.kicc

import com.melvarel.agentapp.v3.component.order.detail.KiccMakePaymentRequest
import net.fenvinex.android.network.lastmile.agent.model.SubmitPaymentTransactionRequestRes

internal data class KiccPaymentRequests(
    val paymentRequest: KiccMakePaymentRequest,
    val transactionRequest: SubmitPaymentTransactionRequestRes
)
