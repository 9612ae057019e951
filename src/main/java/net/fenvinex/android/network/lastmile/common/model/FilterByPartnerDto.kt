package net.fenvinex.android.network.lastmile.common.model

import g.i.a.g_2

import java.io.Serializable

/**
 * filterOption may be null, but minOrdersToPresent always holds an Int.
 */
data class FilterByPartnerDto(
    @g_2(name = "filterOption") val filterOption: OrderFilterOptionDto?,
    @g_2(name = "minOrdersToPresent") val minOrdersToPresent: Int
) : Serializable
