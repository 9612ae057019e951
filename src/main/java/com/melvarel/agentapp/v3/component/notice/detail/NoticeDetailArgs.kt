/*
 * Parcelable arguments for the notice detail screen: the id is required and the announcement is
 * optional, defaulting to null.
 */
package com.melvarel.agentapp.v3.component.notice.detail

import android.os.Parcelable
import kotlinx.android.parcel.Parcelize
import net.fenvinex.android.network.lastmile.common.model.AnnouncementDto

@Parcelize
data class NoticeDetailArgs(
  val announcementId: Long,
  val announcement: AnnouncementDto? = null
) : Parcelable
