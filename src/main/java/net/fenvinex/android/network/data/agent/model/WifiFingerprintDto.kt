package net.fenvinex.android.network.data.agent.model

import g.i.a.g_2

/**
 * rssi is required here, while mac may be null.
 */
data class WifiFingerprintDto(
    @g_2(name = "mac") val mac: String?,
    @g_2(name = "rssi") val rssi: Long,
)
