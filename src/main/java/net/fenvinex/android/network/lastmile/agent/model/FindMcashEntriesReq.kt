/*
 * Describes the filter, sort and paging parameters of a request for Mcash entries, serialized to
 * JSON by Moshi under the names given in each @Json annotation.
 */
package net.fenvinex.android.network.lastmile.agent.model

import com.squareup.moshi.Json

import java.util.Date

import net.fenvinex.android.network.lastmile.common.model.McashEntryStatusDto
import net.fenvinex.android.network.lastmile.common.model.McashEntryTypeDto
import net.fenvinex.android.network.lastmile.common.model.McashMainCategoryDto
import net.fenvinex.android.network.lastmile.common.model.McashSortByDto

/**
 * Only the first three fields must be passed, and the rest default to null. The property statues
 * maps to the JSON key statuses, and allMainCategories and mainCategories are separate keys.
 */
data class FindMcashEntriesReq(
    @Json(name = "allMainCategories") val allMainCategories: Set<McashMainCategoryDto>?,
    @Json(name = "startDate") val startDate: Date?,
    @Json(name = "endDate") val endDate: Date?,
    @Json(name = "sortBy") val sortBy: McashSortByDto? = null,
    @Json(name = "page") val page: Int? = null,
    @Json(name = "size") val size: Int? = null,
    @Json(name = "entryTypes") val entryTypes: Set<McashEntryTypeDto>? = null,
    @Json(name = "statuses") val statues: Set<McashEntryStatusDto>? = null,
    @Json(name = "mainCategories") val mainCategories: Set<McashMainCategoryDto>? = null
)
