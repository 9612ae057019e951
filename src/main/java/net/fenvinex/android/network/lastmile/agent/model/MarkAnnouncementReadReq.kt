package net.fenvinex.android.network.lastmile.agent.model

import g.i.a.g_2

/**
 * announcementId has no default, so every request must carry one.
 */
data class MarkAnnouncementReadReq(
    @g_2(name = "announcementId") val announcementId: Long
)
