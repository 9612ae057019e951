package net.fenvinex.android.network.lastmile.agent.model

import g.i.a.g_2
import net.fenvinex.android.network.lastmile.common.model.McashMainCategoryDto
import net.fenvinex.android.network.lastmile.common.model.McashSchedulerStatusDto
import net.fenvinex.android.network.lastmile.common.model.McashSortByDto

/**
 * statuses and allMainCategories have no default, so every caller must pass them, even as null.
 * The other fields may be left out and become null.
 */
data class FindMcashAdjustmentSchedulersReq (
    @g_2(name = "sortBy")
    val sortBy: McashSortByDto? = null,
    @g_2(name = "statuses")
    val statuses: Set<McashSchedulerStatusDto>?,
    @g_2(name = "mainCategories")
    val mainCategories: Set<McashMainCategoryDto>? = null,
    @g_2(name = "allMainCategories")
    val allMainCategories: Set<McashMainCategoryDto>?,
    @g_2(name = "page")
    val page: Int? = null,
    @g_2(name = "size")
    val size: Int? = null
)
