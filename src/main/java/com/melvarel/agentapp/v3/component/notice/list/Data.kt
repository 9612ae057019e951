/*
 * Holds the announcements loaded so far, the last page fetched, and whether more pages exist.
 */
package com.melvarel.agentapp.v3.component.notice.list

import net.fenvinex.android.network.lastmile.common.model.AnnouncementDto

data class Data(val items: List<AnnouncementDto>, val page: Int, val endOfList: Boolean)
