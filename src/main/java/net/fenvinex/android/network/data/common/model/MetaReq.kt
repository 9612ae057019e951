package net.fenvinex.android.network.data.common.model

import g.i.a.g_2

/**
 * content is typed Any?, so any value or null can be sent alongside type.
 */
class MetaReq(
    @g_2(name = "type")
    val type: String?,
    @g_2(name = "content")
    val content: Any?
)
