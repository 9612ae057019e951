/*
 * MvRx state for the notice detail screen: the notice id, the notice itself once known, and the
 * async status of loading it and of marking it read.
 */
package com.melvarel.agentapp.v3.component.notice.detail

import com.airbnb.mvrx.Async
import com.airbnb.mvrx.MvRxState
import com.airbnb.mvrx.Uninitialized
import net.fenvinex.android.network.lastmile.agent.model.FindAnnouncementRes
import net.fenvinex.android.network.lastmile.agent.model.MarkAnnouncementReadRes
import net.fenvinex.android.network.lastmile.common.model.AnnouncementDto

data class State(
  val noticeId: Long,
  val notice: AnnouncementDto? = null,
  val refreshAsync: Async<FindAnnouncementRes> = Uninitialized,
  val markAsReadAsync: Async<MarkAnnouncementReadRes> = Uninitialized,
) : MvRxState {

  /**
   * Lets MvRx build the initial state from the fragment arguments, so a notice passed in is shown
   * before any load finishes.
   */
  constructor(args: NoticeDetailArgs) : this(
    noticeId = args.announcementId,
    notice = args.announcement
  )
}
