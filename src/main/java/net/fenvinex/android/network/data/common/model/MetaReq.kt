/*
 * Holds a nullable type label and untyped content, mapped by Moshi.
 */
package net.fenvinex.android.network.data.common.model

import com.squareup.moshi.Json

class MetaReq(
    @Json(name = "type")
    val type: String?,
    @Json(name = "content")
    val content: Any?
)
