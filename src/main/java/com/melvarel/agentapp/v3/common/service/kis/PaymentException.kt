package com.melvarel.agentapp.v3.common.service.kis

/**
 * Being private and top level, it and its subclasses exist only in this file.
 */
private sealed class PaymentException(
    message: String?,
    cause: Throwable? = null
) : Exception(message, cause)
