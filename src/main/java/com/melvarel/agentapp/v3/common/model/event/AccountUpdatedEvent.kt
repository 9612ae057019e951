/*
 * Pairs the previous and current Account so a handler can compare any derived key between them.
 */
package com.melvarel.agentapp.v3.common.model.event

import com.melvarel.agentapp.v3.common.model.Account

data class AccountUpdatedEvent(val prev: Account, val curr: Account) {

    inline fun <K> isChanged(getKey: (Account) -> K): Boolean {
        val prevKey = getKey(prev)
        val currKey = getKey(curr)
        return prevKey != currKey
    }

    /**
     * Calls block with the current key only when the two keys differ by equals; equal keys skip
     * it.
     */
    inline fun <K> runIfChanged(getKey: (Account) -> K, block: (K) -> Unit) {
        val prevKey = getKey(prev)
        val currKey = getKey(curr)
        if (prevKey != currKey) block(currKey)
    }
}
