package net.fenvinex.android.network.lastmile.agent.model

import g.i.a.g_2

/**
 * Neither field has a default, so both must be passed, though either may be null.
 */
data class UpdateCertificationReq(
    @g_2(name = "recCert")
    val recCert: String?,

    @g_2(name = "certNum")
    val certNum: String?
)
