/*
 * Request body whose exposedOnly flag defaults to false when omitted.
 */
package net.fenvinex.android.network.lastmile.agent.model

import com.squareup.moshi.Json

data class FindPromotionsReq(@Json(name = "exposedOnly") val exposedOnly: Boolean = false)
