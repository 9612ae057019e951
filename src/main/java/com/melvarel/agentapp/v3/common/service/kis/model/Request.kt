/*
 * Contract for outgoing requests: target package, order id and Bundle construction.
 */
package com.melvarel.agentapp.v3.common.service.kis.model

import android.os.Bundle

interface Request {
    fun build(): Bundle

    val packageName: String

    val orderId: Long
}
