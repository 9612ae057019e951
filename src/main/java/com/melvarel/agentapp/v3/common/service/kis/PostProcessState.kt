/*
 * Holds immutable sets of order ids still awaiting post-processing for card payment, card cancel
 * and cash receipt. Each set has its own membership lookup.
 */
package com.melvarel.agentapp.v3.common.service.kis

data class PostProcessState(
    val makeCardPaymentPostProcesses: Set<Long> = setOf(),
    val cancelCardPaymentPostProcesses: Set<Long> = setOf(),
    val publishCashReceiptPostProcesses: Set<Long> = setOf()
) {

    /**
     * With the default empty sets, every lookup returns false.
     */
    fun hasMakeCardPaymentPostProcess(orderId: Long): Boolean {
        return makeCardPaymentPostProcesses.contains(orderId)
    }

    fun hasCancelCardPaymentPostProcess(orderId: Long): Boolean {
        return cancelCardPaymentPostProcesses.contains(orderId)
    }

    fun hasPublishCashReceiptPostProcess(orderId: Long): Boolean {
        return publishCashReceiptPostProcesses.contains(orderId)
    }

    /**
     * Prints as State(...) rather than the data class default PostProcessState(...).
     */
    override fun toString(): String {
        return "State(makeCardPaymentPostProcesses=$makeCardPaymentPostProcesses" +
            ", cancelCardPaymentPostProcesses=$cancelCardPaymentPostProcesses" +
            ", publishCashReceiptPostProcesses=$publishCashReceiptPostProcesses)"
    }
}
