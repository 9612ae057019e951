/*
 * Holds an entry type, a main category, a description and a send time; data-class equality
 * compares all four fields.
 */
package com.melvarel.agentapp.v3.common.model.event

import net.fenvinex.android.network.lastmile.common.model.McashEntryTypeDto
import net.fenvinex.android.network.lastmile.common.model.McashMainCategoryDto

data class McashBalanceChangedEvent(
    val entryType: McashEntryTypeDto,
    val mainCategory: McashMainCategoryDto,
    val description: String,
    val sentTime: Long
)
