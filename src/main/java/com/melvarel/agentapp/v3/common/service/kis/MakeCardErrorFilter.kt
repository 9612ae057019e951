/*
 * Retry predicate for the order refetch after card payment: only ServerException is retried.
 */
package com.melvarel.agentapp.v3.common.service.kis

import net.fenvinex.android.network.lastmile.common.model.ServerException
import io.reactivex.functions.Predicate

internal object MakeCardErrorFilter : Predicate<Throwable> {
    override fun test(it: Throwable) = it is ServerException
}
