package net.fenvinex.android.network.lastmile.agent.model

import g.i.a.g_2

/**
 * photoUrl has no default, so it must be passed, though it may be null.
 */
data class UpdateDeliveredPhotoReq(
    @g_2(name = "photoUrl")
    val photoUrl: String?
)
