/*
 * Passes only true values, so a foreground stream yields only foreground moments.
 */
package com.melvarel.agentapp.v3.common.service.kis

import io.reactivex.functions.Predicate

internal object ForegroundFilter : Predicate<Boolean> {
    override fun test(foreground: Boolean) = foreground
}
