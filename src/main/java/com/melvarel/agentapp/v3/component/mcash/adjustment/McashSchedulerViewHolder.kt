/*
 * Renders one mcash adjustment scheduler entry into a RecyclerView row. The Factory inflates the
 * row layout and builds the holder. bind is then called for each McashSchedulerDto and fills the
 * category-prefixed name, the amounts, the installment progress, the repeat interval and the
 * execution dates through a lazily created view binding. The weekly or monthly helper builds the
 * interval text and appends the adjustment type label. All dates go through one shared formatter.
 */
package com.melvarel.agentapp.v3.component.mcash.adjustment

import android.annotation.SuppressLint
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.isInvisible
import androidx.recyclerview.widget.RecyclerView
import by.kirich1409.viewbindingdelegate.LazyViewBindingProperty
import com.melvarel.agentapp.R
import app.ui.binding.InstallmentDetailBinding
import java.text.SimpleDateFormat
import java.util.Locale
import kotlin.math.absoluteValue
import net.fenvinex.android.lastmile.common.common.service.StringProvider
import net.fenvinex.android.network.lastmile.common.model.McashAdjustmentTypeDto
import net.fenvinex.android.network.lastmile.common.model.McashMainCategoryDto
import net.fenvinex.android.network.lastmile.common.model.McashSchedulerDto
import net.fenvinex.android.network.lastmile.common.model.McashSchedulerStatusDto

/**
 * getString and getFormattedString used below come from the StringProvider delegate, which is
 * created from the row view's context.
 */
class McashSchedulerViewHolder(
    private val containerView: View
) : RecyclerView.ViewHolder(containerView),
    StringProvider by StringProvider.factory.create(containerView.context) {

    /**
     * The binding is made from itemView on first access and reused for every later bind of this
     * recycled holder.
     */
    private val binding: InstallmentDetailBinding by LazyViewBindingProperty { viewHolder: RecyclerView.ViewHolder ->
        InstallmentDetailBinding.bind(viewHolder.itemView)
    }

    /**
     * Turns a comma-separated day list into a label. For example, "1,15,L" becomes the n-day text
     * for 1, the n-day text for 15 and the last-day-of-month text, joined by ", ".
     */
    private fun monthlyIntervalText(s: String, adjustmentType: McashAdjustmentTypeDto): String {
        val days = s.split(",").joinToString(", ") {
            if (it == "L") getString(R.string.mcash_adjustment_last_day_of_month)
            else getFormattedString(R.string.mcash_adjustment_n_day, it)
        }
        return "${getFormattedString(R.string.mcash_adjustment_monthly_interval, days)} ${adjustmentTypeText(adjustmentType)}"
    }

    /**
     * A value of "2,4" picks entries 1 and 3 of weekday_array. A token that is not numeric, or
     * that is outside the array, throws.
     */
    private fun weeklyIntervalText(s: String, adjustmentType: McashAdjustmentTypeDto): String {
        val dayOfWeek = s.split(",")

        val dayOfWeekArray = containerView.resources.getStringArray(R.array.weekday_array)

        // Weekday numbers are 1-based
        val days = dayOfWeek.joinToString(", ") {
            dayOfWeekArray[it.toInt() - 1]
        }

        return "${getFormattedString(R.string.mcash_adjustment_weekly_interval, days)} ${adjustmentTypeText(adjustmentType)}"
    }

    /**
     * WITHDRAW and DEPOSIT map to labels. Any other type returns an empty string straight out of
     * the function, so getString is not reached.
     */
    private fun adjustmentTypeText(adjustmentType: McashAdjustmentTypeDto): String {
        return getString(
            when (adjustmentType) {
                McashAdjustmentTypeDto.WITHDRAW -> R.string.mcash_adjustment_withdraw
                McashAdjustmentTypeDto.DEPOSIT -> R.string.mcash_adjustment_deposit
                else -> return ""
            }
        )
    }

    @SuppressLint("SetTextI18n")
    fun bind(item: McashSchedulerDto) {
        binding.correspondingName.text = item.correspondingName

        // Unlisted main categories, including future enum values, fall back to the "etc" label.
        val type = when (item.mainCategory) {
            McashMainCategoryDto.LEASE -> R.string.mcash_adjustment_filter_dialog_type_lease
            McashMainCategoryDto.RENTAL -> R.string.mcash_adjustment_filter_dialog_type_rental
            McashMainCategoryDto.COMPENSATION_FOR_DAMAGES -> R.string.mcash_adjustment_filter_dialog_type_compensation_for_damages
            McashMainCategoryDto.FINE -> R.string.mcash_adjustment_filter_dialog_type_fine
            else -> R.string.mcash_adjustment_filter_dialog_type_etc
        }

        binding.name.text = "[${getString(type)}] ${item.name}"

        // Uses INVISIBLE rather than GONE, so the badge keeps its space in the layout when there
        // are no pending adjustments.
        binding.pendingCount.isInvisible = item.pendingCount == 0
        binding.pendingCount.text = getFormattedString(
            R.string.mcash_adjustment_unpaid_mcash_adjustment_count,
            item.pendingCount
        )
        // Shows the magnitude only, with grouping and no decimals. For example, -1234567.8 is
        // shown as "1,234,568" under the default locale's separators.
        binding.remainingAdjustmentAmount.text =
            "%,.0f".format(item.remainingAdjustmentAmount.amount.absoluteValue)
        binding.totalAdjustmentAmount.text =
            getFormattedString(
                R.string.mcash_adjustment_total_mcash_adjustment_amount,
                item.totalAdjustmentAmount.amount
            )
        // Derives the per-installment amount. For example, a total of 120000.0 over 12
        // installments gives 10000.0.
        binding.amountPerTime.text =
            getFormattedString(
                R.string.mcash_adjustment_amount_per_time,
                item.totalAdjustmentAmount.amount / item.installmentCount
            )
        binding.installmentCount.text = getFormattedString(
            R.string.mcash_adjustment_installment_count,
            item.installmentCount
        )

        // The weekly interval takes precedence when both intervals are set. requireNotNull
        // re-reads each property and throws if it is null at that point.
        binding.interval.text =
            when {
                item.weeklyInterval != null -> weeklyIntervalText(
                    requireNotNull(item.weeklyInterval),
                    item.adjustmentType
                )
                item.monthlyInterval != null -> monthlyIntervalText(
                    requireNotNull(item.monthlyInterval),
                    item.adjustmentType
                )
                else -> adjustmentTypeText(item.adjustmentType)
            }

        // Progress is shown as executed over total. For example, 3 of 12 is shown as "3/12".
        binding.executionCount.text = "${item.executionCount}/${item.installmentCount}"

        val firstExecutionDate = item.firstExecutionDate
        // Hides the start date and its hyphen only when a stopped scheduler never executed, or
        // when there is no start date.
        if ((item.schedulerStatus != McashSchedulerStatusDto.STOPPED || item.executionCount != 0) && firstExecutionDate != null) {
            binding.firstExecutionDateRangeText.visibility = View.VISIBLE
            binding.executionDateRangeHyphenText.visibility = View.VISIBLE
            binding.firstExecutionDateRangeText.text = DATE_FORMAT.format(firstExecutionDate)
        } else {
            binding.firstExecutionDateRangeText.visibility = View.GONE
            binding.executionDateRangeHyphenText.visibility = View.GONE
        }

        val lastExecutionDate = item.lastExecutionDate
        // Falls back to the stopped label whenever the status is STOPPED or the last date is
        // missing.
        if (item.schedulerStatus != McashSchedulerStatusDto.STOPPED && lastExecutionDate != null) {
            binding.lastExecutionDateRangeText.text = DATE_FORMAT.format(lastExecutionDate)
        } else {
            binding.lastExecutionDateRangeText.text = getString(R.string.mcash_adjustment_stopped)
        }

        val nextExecutionDate = item.nextExecutionDate
        // Only an IN_PROGRESS scheduler with a known next date shows it. Every other case shows
        // "-".
        if (item.schedulerStatus == McashSchedulerStatusDto.IN_PROGRESS && nextExecutionDate != null) {
            binding.nextExecutionDateText.text = DATE_FORMAT.format(nextExecutionDate)
        } else {
            binding.nextExecutionDateText.text = "-"
        }
    }

    companion object Factory {
        /**
         * The formatter captures the default locale once, when the class loads, so later locale
         * changes do not reach it. It prints a two-digit year, then month, then day, separated by
         * dots.
         */
        @SuppressLint("ConstantLocale")
        private val DATE_FORMAT = SimpleDateFormat("yy.MM.dd", Locale.getDefault())

        /**
         * Inflates without attaching to the parent, because RecyclerView attaches the row itself.
         */
        fun create(inflater: LayoutInflater, parent: ViewGroup): McashSchedulerViewHolder {
            val containerView =
                inflater.inflate(R.layout.list_item_mcash_adjustment_scheduler, parent, false)
            return McashSchedulerViewHolder(containerView)
        }
    }
}
