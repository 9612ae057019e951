package com.melvarel.agentapp.v3.common.service.kis

import common.android.base.network.remote.exception.ServerException
import j.b.d0.j_2

internal object PublishCashErrorFilter : j_2<Throwable> {
    override fun c(it: Throwable) = it is ServerException
}
