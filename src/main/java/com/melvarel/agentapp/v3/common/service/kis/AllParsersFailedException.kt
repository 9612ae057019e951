/*
 * Bundles every kis parser failure into one exception, whose suppressed list keeps them in array
 * order.
 */
package com.melvarel.agentapp.v3.common.service.kis

/**
 * Thrown when no response parser accepts the extras; each parser's failure is kept as suppressed.
 */
internal class AllParsersFailedException(exceptions: Array<Throwable>) :
    Exception("All kis response parsers failed") {
    init {
        exceptions.forEach { addSuppressed(it) }
    }
}
