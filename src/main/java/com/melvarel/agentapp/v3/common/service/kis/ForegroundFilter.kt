package com.melvarel.agentapp.v3.common.service.kis

import j.b.d0.j_2

internal object ForegroundFilter : j_2<Boolean> {
    override fun c(foreground: Boolean) = foreground
}
