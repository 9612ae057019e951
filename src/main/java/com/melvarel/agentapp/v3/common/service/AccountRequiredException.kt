/*
 * Exception for a missing account, with a fixed message and optional cause.
 */
package com.melvarel.agentapp.v3.common.service

class AccountRequiredException(
    cause: Throwable? = null
) : IllegalArgumentException("Account is required but it is null.", cause)
