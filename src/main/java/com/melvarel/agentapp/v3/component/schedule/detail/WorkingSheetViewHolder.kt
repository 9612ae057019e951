/*
 * Fills one day's row in a schedule detail list: bind unpacks a ScheduleListItem and sets the
 * date, presence indicator, title, planned intervals and recorded work hours. Title texts and
 * styles depend on whether the schedule has a change type and whether isWorking is true.
 * formatScheduleIntervals builds interval text with <light> markers, and bind turns each marked
 * run into a styled span before removing the markers. formatWorkHours returns plain text. Both
 * formatters use daysBetween to add a day offset when an end falls on a different calendar day.
 * The companion's inflate creates the row view that a holder is built around.
 */
package com.melvarel.agentapp.v3.component.schedule.detail

import android.content.Context
import android.os.Build
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.TextAppearanceSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.res.ResourcesCompat
import androidx.core.view.isVisible
import androidx.core.widget.TextViewCompat
import androidx.recyclerview.widget.RecyclerView
import app.agent.core.domain.schedule.model.ScheduleChange
import by.kirich1409.viewbindingdelegate.viewBinding
import com.melvarel.agentapp.R
import app.ui.binding.WorkHistoryBinding
import app.ui.widget.TypefaceSpan
import net.fenvinex.android.architecture.core.ErrorReporter
import net.fenvinex.android.network.lastmile.common.model.AgentWorkScheduleIntervalDto
import net.fenvinex.android.network.lastmile.common.model.PresentTypeDto
import net.fenvinex.android.network.lastmile.common.model.WorkHourDto
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale
import java.util.regex.Pattern

class WorkingSheetViewHolder(private val containerView: View) :
    RecyclerView.ViewHolder(containerView) {

    /**
     * The binding comes from containerView through the delegate and is created on first access.
     */
    private val binding by viewBinding(WorkHistoryBinding::bind)

    /**
     * This is created once per holder and reused on every bind. "M.d EE" gives month.day and a
     * short weekday, such as 3.7 Tue in an English locale.
     */
    private val dateFormat by lazy {
        SimpleDateFormat("M.d EE", Locale.getDefault())
    }

    /**
     * "a hh:mm" puts the AM/PM marker first, as in PM 02:05.
     */
    private val timeFormat by lazy {
        SimpleDateFormat("a hh:mm", Locale.getDefault())
    }

    /**
     * Holders are recycled, so every view's text, style and visibility is set again on each call
     * rather than relying on defaults.
     */
    fun bind(item: ScheduleListItem) {
        val (simpleDate, dailyWorkState) = item
        val agentWorkSchedule = dailyWorkState.workSchedule
        val agentWorkHistory = dailyWorkState.workHistory
        val scheduleIntervals = agentWorkSchedule?.intervals
        val workHours = agentWorkHistory?.workHours

        binding.dateText.text = dateFormat.format(simpleDate.date)

        // Only an explicit isWorking of true gives the light primary style. A null schedule and a
        // false value both get the optional style.
        val dateTextStyle = if (agentWorkSchedule?.isWorking == true) {
            R.style.TextAppearance_Vroong_ContentPrimary_Light_14
        } else {
            R.style.TextAppearance_Vroong_ContentOptional_Regular_14
        }
        TextViewCompat.setTextAppearance(binding.dateText, dateTextStyle)

        // Any other present type maps to 0. Passing 0 to setBackgroundResource removes the
        // background, so a recycled row does not keep the previous indicator.
        val indicatorBg = when (dailyWorkState.presentType) {
            PresentTypeDto.PRESENT -> {
                R.drawable.bg_accent_oval
            }
            PresentTypeDto.ABSENT -> {
                R.drawable.bg_accent_border_oval
            }
            else -> 0
        }
        binding.presentIndicator.setBackgroundResource(indicatorBg)

        val scheduleChangeType = agentWorkSchedule?.changeType
        // The separator and the secondary title appear only when the schedule reports a change
        // type.
        binding.titleSeparator.isVisible = scheduleChangeType != null
        binding.titleSecondaryText.isVisible = scheduleChangeType != null
        when {
            scheduleChangeType == null -> {
                binding.titlePrimaryText.apply {
                    // The text depends on whether intervals exist, while the style below depends
                    // on isWorking. The two are chosen independently.
                    if (scheduleIntervals?.isNotEmpty() == true)
                        setText(R.string.schedule_detail_working_day)
                    else
                        setText(R.string.schedule_detail_schedule_nothing)

                    val workingDayTextStyle = if (agentWorkSchedule?.isWorking == true) {
                        R.style.TextAppearance_Vroong_ContentPrimary_Medium_14
                    } else {
                        R.style.TextAppearance_Vroong_ContentOptional_Regular_14
                    }
                    TextViewCompat.setTextAppearance(this, workingDayTextStyle)
                }
            }
            else -> {
                // Each change type shows a before and after pair. The two transitions use the
                // arrow icon. An interval change keeps the working-day title and uses the
                // separator icon.
                when {
                    scheduleChangeType == ScheduleChange.FROM_NOTHING_TO_WORKING_DAY -> {
                        binding.titlePrimaryText.setText(R.string.schedule_detail_schedule_nothing)
                        binding.titleSeparator.setImageResource(R.drawable.ic_schedule_arrow)
                        binding.titleSecondaryText.setText(R.string.schedule_detail_working_day)
                    }
                    scheduleChangeType == ScheduleChange.FROM_WORKING_DAY_TO_NOTHING -> {
                        binding.titlePrimaryText.setText(R.string.schedule_detail_working_day)
                        binding.titleSeparator.setImageResource(R.drawable.ic_schedule_arrow)
                        binding.titleSecondaryText.setText(R.string.schedule_detail_schedule_nothing)
                    }
                    scheduleChangeType == ScheduleChange.INTERVALS -> {
                        binding.titlePrimaryText.setText(R.string.schedule_detail_working_day)
                        binding.titleSeparator.setImageResource(R.drawable.ic_schedule_separator)
                        binding.titleSecondaryText.setText(R.string.schedule_detail_changed_schedule_interval)
                    }
                }

                // Both title texts get the same style, chosen from isWorking.
                val isWorking = agentWorkSchedule?.isWorking == true
                TextViewCompat.setTextAppearance(
                    binding.titlePrimaryText,
                    if (isWorking) {
                        R.style.TextAppearance_Vroong_ContentPrimary_Medium_14
                    } else {
                        R.style.TextAppearance_Vroong_ContentOptional_Regular_14
                    }
                )

                val intervalTextStyle = if (isWorking) {
                    R.style.TextAppearance_Vroong_ContentPrimary_Medium_14
                } else {
                    R.style.TextAppearance_Vroong_ContentOptional_Regular_14
                }
                TextViewCompat.setTextAppearance(binding.titleSecondaryText, intervalTextStyle)
            }
        }

        // A null or empty list hides the frame. For an empty but non-null list the block below
        // still runs and sets an empty text.
        binding.scheduleFrame.isVisible = scheduleIntervals.isNullOrEmpty().not()
        scheduleIntervals?.run {
            val scheduleText = binding.scheduleText
            val builder = SpannableStringBuilder(formatScheduleIntervals(this))
            // The non-greedy group matches each marker pair on its own. For example, a line like
            // "PM 10:00 - <light>(D+1)</light> AM 02:00" captures "(D+1)".
            val matcher = Pattern.compile("<light>(.+?)</light>").matcher(builder)
            while (matcher.find()) {
                val group: String = matcher.group(1)
                // indexOf finds the captured text in the builder, and end is the index just past
                // it. The span covers exactly that text.
                val start = builder.indexOf(group)
                val end = start + group.length
                val context: Context = scheduleText.context
                // A colour list of -1 keeps the text colour defined by the appearance style.
                builder.setSpan(
                    TextAppearanceSpan(context, R.style.TextAppearance_Vroong_ContentPrimary_Light_14, -1),
                    start,
                    end,
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                )
                // Older platforms ignore the font family of a TextAppearanceSpan, so apply it separately
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O_MR1) {
                    // This reads the style's fontFamily attribute. getResourceId returns 0 when
                    // the attribute is absent.
                    val array = context.obtainStyledAttributes(
                        R.style.TextAppearance_Vroong_ContentPrimary_Light_14,
                        intArrayOf(android.R.attr.fontFamily)
                    )
                    // A font that fails to load is reported and yields null. Binding then
                    // continues with only the appearance span.
                    val typeface = try {
                        ResourcesCompat.getFont(context, array.getResourceId(0, 0))
                    } catch (e: Exception) {
                        ErrorReporter.report("SpannableStringBuilder", "Failed to load font", e)
                        null
                    }
                    if (typeface != null) {
                        builder.setSpan(TypefaceSpan(typeface), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                    }
                    // The typed array is recycled only after its resource id has been read.
                    array.recycle()
                }
                // Strip the 7-char opening tag, then the 8-char closing tag, which has shifted left by 7
                builder.replace(start - 7, start, "")
                // With the opening tag at index p, start is p+7 and end is p+12 for "(D+1)". After
                // the first removal the closing tag spans p+5 to p+13, which is end-7 to end+1.
                builder.replace(end - 7, end + 1, "")
            }
            scheduleText.text = builder
        }

        // The frame shows only for a non-empty work hour list.
        binding.workHistoryFrame.isVisible = workHours.isNullOrEmpty().not()
        workHours?.run {
            binding.punctualityText.text = formatWorkHours(this)
        }
    }

    // Number of calendar days from the first date to the second, ignoring the time of day
    private fun daysBetween(first: Date, second: Date): Long {
        // Both calendars are cut to midnight in the default time zone, so the result counts date
        // boundaries crossed. For example, 23:30 to 00:10 the next day gives 1. An earlier second
        // date gives a negative count.
        val firstCalendar = Calendar.getInstance().apply {
            time = first
            set(Calendar.HOUR_OF_DAY, 0)
            set(Calendar.MINUTE, 0)
            set(Calendar.SECOND, 0)
            set(Calendar.MILLISECOND, 0)
        }
        val secondCalendar = Calendar.getInstance().apply {
            time = second
            set(Calendar.HOUR_OF_DAY, 0)
            set(Calendar.MINUTE, 0)
            set(Calendar.SECOND, 0)
            set(Calendar.MILLISECOND, 0)
        }
        // The millisecond difference divided by milliseconds per day, with integer division
        // dropping any remainder.
        return (secondCalendar.timeInMillis - firstCalendar.timeInMillis) / 1000 / 60 / 60 / 24
    }

    /**
     * Each interval becomes one line, "start - end". A non-zero day offset is wrapped in <light>
     * markers so that bind can style it and strip the markers.
     */
    private fun formatScheduleIntervals(intervals: List<AgentWorkScheduleIntervalDto>): String {
        return intervals.joinToString("\n") { interval ->
            val startDate = timeFormat.format(interval.scheduledFrom)
            val endDate = timeFormat.format(interval.scheduledTo)

            val gap = daysBetween(interval.scheduledFrom, interval.scheduledTo)
            val gapString = when {
                // A negative gap already carries its minus sign, so -1 prints as (D-1). Zero adds
                // nothing.
                0 > gap -> "<light>(D$gap)</light> "
                0 < gap -> "<light>(D+$gap)</light> "
                else -> ""
            }

            "$startDate - $gapString$endDate"
        }
    }

    /**
     * The list is shown in reverse order, so its last entry comes first. An entry with no endedAt
     * shows only its start time.
     */
    private fun formatWorkHours(workHours: List<WorkHourDto>): String {
        return workHours.reversed().joinToString("\n") { workHour ->
            val startDate = timeFormat.format(workHour.startedAt)
            val endedAt = workHour.endedAt
            val endDate = if (endedAt != null) {
                val endDateTime = timeFormat.format(endedAt)

                val gap = daysBetween(workHour.startedAt, endedAt)
                val gapString = when {
                    // The offsets here have no markers because this text is set as plain text, not
                    // as styled spans.
                    0 > gap -> "(D$gap) "
                    0 < gap -> "(D+$gap) "
                    else -> ""
                }

                " - $gapString$endDateTime"
            } else {
                ""
            }

            "$startDate$endDate"
        }
    }

    companion object {
        fun inflate(inflater: LayoutInflater, parent: ViewGroup): WorkingSheetViewHolder {
            // attachToRoot is false so that the RecyclerView can attach the row itself, while
            // parent still supplies layout params.
            val binding = inflater.inflate(R.layout.list_item_schedule_detail_working_sheet, parent, false)
            return WorkingSheetViewHolder(binding)
        }
    }
}
