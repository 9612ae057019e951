package net.fenvinex.android.network.lastmile.common.model

import g.i.a.g_2

import java.io.Serializable

/**
 * partnerId is always present; only partnerName may be null.
 */
data class FriendsPartnerDto(
    @g_2(name = "partnerId") val partnerId: Long,
    @g_2(name = "partnerName") val partnerName: String?
) : Serializable
