/*
 * Describes a JSON request body, using Moshi's @Json names, that filters mcash adjustment
 * schedulers by status and main category and asks for one sorted page.
 */
package net.fenvinex.android.network.lastmile.agent.model

import com.squareup.moshi.Json
import net.fenvinex.android.network.lastmile.common.model.McashMainCategoryDto
import net.fenvinex.android.network.lastmile.common.model.McashSchedulerStatusDto
import net.fenvinex.android.network.lastmile.common.model.McashSortByDto

/**
 * statuses and allMainCategories have no default, so every caller must pass them, even as null.
 */
data class FindMcashAdjustmentSchedulersReq (
    @Json(name = "sortBy")
    val sortBy: McashSortByDto? = null,
    @Json(name = "statuses")
    val statuses: Set<McashSchedulerStatusDto>?,
    @Json(name = "mainCategories")
    val mainCategories: Set<McashMainCategoryDto>? = null,
    @Json(name = "allMainCategories")
    val allMainCategories: Set<McashMainCategoryDto>?,
    @Json(name = "page")
    val page: Int? = null,
    @Json(name = "size")
    val size: Int? = null
)
