package com.melvarel.agentapp.v3.common.service.kis

/**
 * Base of the KIS payment failures; its subclasses live in this package.
 */
abstract class PaymentException(
    message: String?,
    cause: Throwable? = null
) : Exception(message, cause)
