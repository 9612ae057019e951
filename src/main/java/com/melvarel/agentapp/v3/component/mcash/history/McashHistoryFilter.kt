/*
 * Describes how the mcash history is filtered: a time period, the entry statuses to include and
 * the main categories to include. Each field defaults to the unfiltered choice, so
 * McashHistoryFilter() means seven days ending now, every status and the default categories. The
 * class and its Period subtypes are Parcelable. Each Period subtype other than Manual derives
 * startDate from endDate.
 */
package com.melvarel.agentapp.v3.component.mcash.history

import android.os.Parcelable
import kotlinx.android.parcel.Parcelize
import net.fenvinex.android.network.lastmile.common.model.McashEntryStatusDto
import net.fenvinex.android.network.lastmile.common.model.McashMainCategoryDto
import java.util.Calendar
import java.util.Date

@Parcelize
data class McashHistoryFilter(
    val period: Period = Period.OneWeek(Date()),
    val entryStatuses: Set<McashEntryStatusDto> = DEFAULT_ENTRY_STATUSES,
    val entryMainCategories: Set<McashMainCategoryDto> = DEFAULT_MAIN_CATEGORIES
) : Parcelable {

    /**
     * The view holder compares filters against these sets to decide whether to show the status and
     * type indicators, so editing them changes when those indicators appear.
     */
    companion object {
        // Every entry status is selected when no status filter is applied
        val DEFAULT_ENTRY_STATUSES = McashEntryStatusDto.values().toSet()

        // Main categories selected when no type filter is applied
        val DEFAULT_MAIN_CATEGORIES = setOf(
            McashMainCategoryDto.DELIVERY_FEE,
            McashMainCategoryDto.MCASH_TRANSACTION,
            McashMainCategoryDto.CLIENT_CHARGE,
            McashMainCategoryDto.LEASE,
            McashMainCategoryDto.RENTAL,
            McashMainCategoryDto.COMPENSATION_FOR_DAMAGES,
            McashMainCategoryDto.FINE,
            McashMainCategoryDto.POST_ADJUSTMENT,
            McashMainCategoryDto.GIVE_UP_ORDER_FEE,
            McashMainCategoryDto.CANCEL_ORDER_FEE,
            McashMainCategoryDto.EI_PAYMENT,
            McashMainCategoryDto.IACI_PAYMENT,
            McashMainCategoryDto.ETC
        )
    }

    @Parcelize
    sealed class Period : Parcelable {
        /**
         * Only constructor values are parcelled and compared by equals, so a derived startDate is
         * not stored and is recomputed lazily after unparcelling.
         */
        abstract val startDate: Date
        abstract val endDate: Date

        @Parcelize
        data class Manual(override val startDate: Date, override val endDate: Date) : Period()

        @Parcelize
        data class OneWeek(override val endDate: Date) : Period() {
            // Seven days including the end date
            override val startDate: Date by lazy {
                Calendar.getInstance().let {
                    it.time = this.endDate
                    // Subtracting six days, not seven, keeps the end day in the range: an end on
                    // the 10th gives a start on the 4th, at the same time of day as endDate.
                    it.add(Calendar.DATE, -6)
                    it.time
                }
            }
        }

        @Parcelize
        data class OneMonth(override val endDate: Date) : Period() {
            // One month back, starting the day after
            override val startDate: Date by lazy {
                Calendar.getInstance().let {
                    it.time = this.endDate
                    // Month steps clamp to the shorter month: an end on 31 March goes back to 28
                    // or 29 February, and the added day then gives 1 March.
                    it.add(Calendar.MONTH, -1)
                    it.add(Calendar.DATE, 1)
                    it.time
                }
            }
        }

        @Parcelize
        data class ThreeMonth(override val endDate: Date) : Period() {
            // Three months back, starting the day after
            override val startDate: Date by lazy {
                Calendar.getInstance().let {
                    it.time = this.endDate
                    it.add(Calendar.MONTH, -3)
                    it.add(Calendar.DATE, 1)
                    it.time
                }
            }
        }
    }
}
