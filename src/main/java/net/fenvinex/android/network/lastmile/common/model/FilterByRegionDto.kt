package net.fenvinex.android.network.lastmile.common.model

import g.i.a.g_2

import java.io.Serializable

/**
 * All three fields are non-null and none has a default value.
 */
data class FilterByRegionDto(
    @g_2(name = "delayEnabled") val delayEnabled: Boolean,
    @g_2(name = "blindEnabled") val blindEnabled: Boolean,
    @g_2(name = "exposeIn") val exposeIn: Int
) : Serializable
