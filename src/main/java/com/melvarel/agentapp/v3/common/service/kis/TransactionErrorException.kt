/*
 * Wraps a failed terminal reply, putting its message into the exception text.
 */
package com.melvarel.agentapp.v3.common.service.kis

import com.melvarel.agentapp.v3.common.service.kis.model.TransactionResponse

class TransactionErrorException(response: TransactionResponse) : Exception("Transaction has error : ${response.message}")
