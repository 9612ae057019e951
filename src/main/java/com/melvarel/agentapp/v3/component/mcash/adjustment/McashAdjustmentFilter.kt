/*
 * Filter holding a set of entry main categories, defaulting to a five-category set; being
 * Serializable lets McashAdjustmentArgs write it into a Parcel.
 */
package com.melvarel.agentapp.v3.component.mcash.adjustment

import java.io.Serializable
import net.fenvinex.android.network.lastmile.common.model.McashMainCategoryDto

data class McashAdjustmentFilter(
    val entryMainCategories: Set<McashMainCategoryDto> = DEFAULT_ENTRY_MAIN_CATEGORIES,
) : Serializable {
    /**
     * Builds a new filter holding the given set; the receiver stays unchanged.
     */
    fun withEntryMainCategories(entryMainCategories: Set<McashMainCategoryDto>): McashAdjustmentFilter {
        return McashAdjustmentFilter(entryMainCategories)
    }

    companion object {
        private val DEFAULT_ENTRY_MAIN_CATEGORIES =
            setOf(
                McashMainCategoryDto.LEASE,
                McashMainCategoryDto.RENTAL,
                McashMainCategoryDto.COMPENSATION_FOR_DAMAGES,
                McashMainCategoryDto.FINE,
                McashMainCategoryDto.ETC,
            )

        /**
         * Exposes the same default set the constructor falls back to.
         */
        val defaultEntryMainCategories: Set<McashMainCategoryDto>
            get() = DEFAULT_ENTRY_MAIN_CATEGORIES
    }
}
