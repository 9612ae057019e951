/*
 * Wraps one AnnouncementDto; equality delegates to that DTO's own equals.
 */
package com.melvarel.agentapp.v3.common.model.event

import net.fenvinex.android.network.lastmile.common.model.AnnouncementDto

data class NoticeMarkedAsReadEvent(val announcement: AnnouncementDto)
