package com.melvarel.agentapp.v3.common.service.abusetracker.model

import g.i.a.g_2

/**
 * userName is annotated as lowercase "username"; keep annotated names when renaming properties.
 */
data class PackagesDetectedPayload(
    @g_2(name = "agentId") val agentId: Long,
    @g_2(name = "username") val userName: String?,
    @g_2(name = "packages") val packages: List<String>
)
