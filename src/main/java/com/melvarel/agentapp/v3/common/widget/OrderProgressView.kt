/*
 * A ConstraintLayout that draws an order's time progress bar. Assigning state calls render(),
 * which asks the state's OrderUrgency.Factory for an urgency at the given time and hands it to one
 * bind method per state. Each bind method switches between the completed text and the progress
 * frame, then paints rounded GradientDrawable backgrounds through applyBackground, using colors
 * read from theme attributes. ProgressGroup combines two separate flags to decide visibility:
 * whether there is room, set in onMeasure, and whether the state has timing data, set in
 * bindPendingOrInProgress.
 */
package com.melvarel.agentapp.v3.common.widget

import android.content.Context
import android.content.res.Resources
import android.graphics.drawable.GradientDrawable
import android.util.AttributeSet
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.core.view.isInvisible
import androidx.core.view.isVisible
import com.melvarel.agentapp.R
import app.ui.binding.PartialOrderProgressBinding
import com.melvarel.agentapp.v3.common.model.OrderUrgency
import net.fenvinex.android.lastmile.common.common.service.FontScaleManager
import java.util.Date
import kotlin.math.abs
import kotlin.math.min

class OrderProgressView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet?
) : ConstraintLayout(context, attrs) {

    /**
     * Every state except Idle holds a factory rather than a fixed urgency, so the same state can
     * produce different colors and minutes depending on the time passed to render.
     */
    sealed class ViewState {
        object Idle : ViewState()
        data class PendingOrInprogress(
            val limitDurationInMinutes: Int?,
            val urgencyFactory: OrderUrgency.Factory
        ) : ViewState()

        data class Delivered(val urgencyFactory: OrderUrgency.Factory) : ViewState()
        /**
         * Equality and hashCode depend only on urgencyFactory, so two Canceled instances with the
         * same factory compare equal and the state setter will not redraw.
         */
        class Canceled protected constructor() : ViewState() {
            var urgencyFactory: OrderUrgency.Factory? = null
                private set

            override fun equals(other: Any?): Boolean {
                if (this === other) return true
                return other is Canceled && urgencyFactory == other.urgencyFactory
            }

            override fun hashCode(): Int = urgencyFactory?.hashCode() ?: 0

            override fun toString(): String = "Canceled(urgencyFactory=$urgencyFactory)"
        }
    }

    /**
     * The setter uses the data-class equality of the states, so assigning an equal state skips
     * render. Refreshing as time passes therefore needs a direct render() call.
     */
    var state: ViewState = ViewState.Idle
        set(value) {
            if (field != value) {
                field = value
                render()
            }
        }

    private enum class CornerStyle {
        LEFT, RIGHT, BOTH,
    }

    /**
     * Inflates the partial layout with this view as the parent. It is declared before
     * progressGroup and init, which both read it.
     */
    private val binding = PartialOrderProgressBinding.inflate(LayoutInflater.from(context), this)

    internal companion object {
        // Gives code in the same module access to the otherwise private binding.
        fun getBinding(view: OrderProgressView): PartialOrderProgressBinding = view.binding
    }

    /**
     * The time frame is passed apart from the others because its visibility depends on both the
     * enabled and visible flags, while the others follow only the enabled flag.
     */
    private val progressGroup by lazy {
        ProgressGroup(
            binding.progressTimeFrame,
            binding.progressStartIndicator,
            binding.progressForeground,
            binding.progressEndIndicator
        )
    }

    init {
        // Runs after binding is initialized because of declaration order, so the first render
        // draws the Idle state.
        render()
    }

    // 현재 View 의 상태를 다시 그리기 위해 사용한다.
    fun render(now: Date = Date()) {
        // Copies state into a local so the when branches can smart-cast it and read its fields.
        when (val currentState = state) {
            is ViewState.Idle -> bindIdle()
            is ViewState.PendingOrInprogress -> bindPendingOrInProgress(currentState.limitDurationInMinutes, currentState.urgencyFactory.create(now))
            is ViewState.Delivered -> bindDelivered(currentState.urgencyFactory.create(now))
            is ViewState.Canceled -> bindCanceled(currentState.urgencyFactory!!.create(now))
        }
    }

    /**
     * Canceled and Delivered share one layout. The frame is made invisible but keeps its space,
     * and only the completed text is shown, filled edge to edge with the urgency color. The two
     * states differ only in the string and the text color.
     */
    private fun bindCanceled(urgency: OrderUrgency) {
        with(binding) {
            pendingOrInprogressFrame.isInvisible = true
            completedText.isVisible = true

            // 테두리 없음
            setBackgroundResource(0)
            binding.completedText.setText(R.string.order_status_canceled)
            applyBackground(
                completedText,
                when (urgency) {
                    // 진행 예상 시간보다 빠름
                    is OrderUrgency.Normal -> context.getThemeColor(R.attr.vroongSafe)
                    // 진행 예상 시간을 조금 넘기는 경우
                    is OrderUrgency.Warn -> context.getThemeColor(R.attr.vroongWarning)
                    // 진행 예상 시간을 넘기는 경우
                    is OrderUrgency.Urgent -> context.getThemeColor(R.attr.vroongUrgent)
                    // 표시할 정보가 직접 노출 시키지 않도록 해야 하는 경우
                    is OrderUrgency.None -> context.getThemeColor(R.attr.vroongControlBackground)
                },
                CornerStyle.BOTH
            )
            binding.completedText.setTextColor(
                context.getThemeColor(R.attr.vroongControlContentSecondaryDisabled)
            )
        }
    }

    private fun bindDelivered(urgency: OrderUrgency) {
        with(binding) {
            pendingOrInprogressFrame.isInvisible = true
            completedText.isVisible = true

            // 테두리 없음
            setBackgroundResource(0)
            binding.completedText.setText(R.string.order_progress_delivery_completed)
            applyBackground(
                completedText,
                when (urgency) {
                    // 진행 예상 시간보다 빠름
                    is OrderUrgency.Normal -> context.getThemeColor(R.attr.vroongSafe)
                    // 진행 예상 시간을 조금 넘기는 경우
                    is OrderUrgency.Warn -> context.getThemeColor(R.attr.vroongWarning)
                    // 진행 예상 시간을 넘기는 경우
                    is OrderUrgency.Urgent -> context.getThemeColor(R.attr.vroongUrgent)
                    // 표시할 정보가 직접 노출 시키지 않도록 해야 하는 경우
                    is OrderUrgency.None -> context.getThemeColor(R.attr.vroongControlBackground)
                },
                CornerStyle.BOTH
            )
            binding.completedText.setTextColor(context.getThemeColor(R.attr.vroongControlContentSecondaryNormal))
        }
    }

    /**
     * Hides both the frame and the text, then paints the whole view with the safe color with all
     * corners rounded.
     */
    private fun bindIdle() {
        with(binding) {
            pendingOrInprogressFrame.isInvisible = true
            completedText.isVisible = false

            // 진해 예상 시간을 넘기지 않은 경우
            val urgency = OrderUrgency.Normal()
            applyBackground(
                this@OrderProgressView,
                context.getThemeColor(R.attr.vroongSafe),
                CornerStyle.BOTH
            )
        }
    }

    // 제한 시간과 남은 시간이 모두 있으면 진행 막대를, 아니면 긴급도 색상의 frame 만 표시한다.
    // limitDurationInMinutes 가 0 이하인 경우 진행률은 100% 로 표시한다.
    private fun bindPendingOrInProgress(limitDurationInMinutes: Int?, urgency: OrderUrgency) {
        // The completed text is fully hidden, while the frame becomes visible.
        with(binding) {
            pendingOrInprogressFrame.isVisible = true
            completedText.isVisible = false

            // 테두리 없음
            setBackgroundResource(0)

            val view: View
            val color: Int
            val cornerStyle: CornerStyle

            // A null remainMinutes, like a null limit, sends the method to the plain colored frame
            // branch.
            val remainMinutes = urgency.remainMinutes
            if (limitDurationInMinutes != null && remainMinutes != null) {
                progressGroup.setEnabled(true)

                // 시간차가 있는 경우는 별도로 배경을 만든다.
                applyBackground(progressFrame, context.getThemeColor(R.attr.vroongControlBackground), CornerStyle.BOTH)

                // 현재(경과)시간
                // 99 초과일 때는 +99로 표시한다.
                val conusumeMinutes = limitDurationInMinutes - remainMinutes
                progressTimeText.text = if (conusumeMinutes > 99) "+99" else conusumeMinutes.toString()

                // 예상시간
                limitTimeText.text = context.getString(
                    R.string.order_progress_expected_minute,
                    when {
                        // 99 초과는 +99, 0 이하는 "- " 로 표시함
                        limitDurationInMinutes <= 99 -> if (limitDurationInMinutes <= 0) "- " else limitDurationInMinutes.toString()
                        else -> "+99"
                    }
                )

                // 남은 시간
                // -99 미만인 경우는 +99로 표시한다.
                val remainMinuteText =
                    if (remainMinutes < -99) "+" + abs(-99) else abs(remainMinutes).toString()
                binding.remainTimeView.text = remainMinuteText
                val remainMinuteSuffixText =
                    context.getString(if (remainMinutes < 0) R.string.order_progress_minute_later else R.string.order_progress_minute_remain)
                binding.remainTimeSuffixText.text = remainMinuteSuffixText

                // progress percentage
                val percentage = if (limitDurationInMinutes <= 0) {
                    1.0F
                } else {
                    min(conusumeMinutes.toFloat() / limitDurationInMinutes, 1.0F).coerceAtLeast(0.0F)
                }
                // The guideline position decides how far the colored foreground reaches across the
                // bar.
                progressGuideline.setGuidelinePercent(percentage)

                // Timer Progress
                color = when (urgency) {
                    // 진행 예상 시간보다 빠름
                    is OrderUrgency.Normal -> context.getThemeColor(R.attr.vroongSafe)
                    // 진행 예상 시간을 조금 넘기는 경우
                    is OrderUrgency.Warn -> context.getThemeColor(R.attr.vroongWarning)
                    // 진행 예상 시간을 넘기는 경우
                    is OrderUrgency.Urgent -> context.getThemeColor(R.attr.vroongUrgent)
                    // 표시할 정보가 직접 노출 시키지 않도록 해야 하는 경우
                    is OrderUrgency.None -> context.getThemeColor(R.attr.vroongControlBackground)
                }

                // The colored bar is built from pieces: a left-rounded start indicator, a flat
                // time frame and foreground, and an end indicator that is rounded on the right at
                // the final applyBackground call.
                applyBackground(progressStartIndicator, color, CornerStyle.LEFT)
                progressTimeFrame.setBackgroundColor(color)
                progressForeground.setBackgroundColor(color)
                view = progressEndIndicator
                cornerStyle = CornerStyle.RIGHT
            } else {
                // 별도 배경이 필요 없으므로 기존 frame background 를 사용
                progressGroup.setEnabled(false)

                view = progressFrame
                color = when (urgency) {
                    // 진행 예상 시간보다 빠름
                    is OrderUrgency.Normal -> context.getThemeColor(R.attr.vroongSafe)
                    // 진행 예상 시간을 조금 넘기는 경우
                    is OrderUrgency.Warn -> context.getThemeColor(R.attr.vroongWarning)
                    // 진행 예상 시간을 넘기는 경우
                    is OrderUrgency.Urgent -> context.getThemeColor(R.attr.vroongUrgent)
                    // 표시할 정보가 직접 노출 시키지 않도록 해야 하는 경우
                    is OrderUrgency.None -> context.getThemeColor(R.attr.vroongControlBackground)
                }
                cornerStyle = CornerStyle.BOTH
            }
            // Each branch ends here: the end indicator with right corners in progress mode, or the
            // whole frame with all corners otherwise.
            applyBackground(view, color, cornerStyle)
        }
    }

    private fun applyBackground(view: View, color: Int, cornerStyle: CornerStyle) {
        // The same dimen radius is used for every corner style, so all pieces join with matching
        // curves.
        val radius = view.resources.getDimensionPixelSize(R.dimen.order_progress_radius).toFloat()
        view.background = GradientDrawable().apply {
            shape = GradientDrawable.RECTANGLE
            setColor(color)
            // cornerRadii takes x/y pairs in the order top-left, top-right, bottom-right,
            // bottom-left. LEFT rounds the first and last pairs, and RIGHT rounds the middle two.
            val radii = when (cornerStyle) {
                CornerStyle.LEFT -> floatArrayOf(
                    radius, radius, 0f, 0f, 0f, 0f, radius, radius
                )
                CornerStyle.RIGHT -> floatArrayOf(
                    0f, 0f, radius, radius, radius, radius, 0f, 0f
                )
                CornerStyle.BOTH -> floatArrayOf(
                    radius, radius, radius, radius, radius, radius, radius, radius
                )
            }
            cornerRadii = radii
        }
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val width = MeasureSpec.getSize(widthMeasureSpec)
        // Subtracts the horizontal margins only when the layout params carry margins. Otherwise
        // the full measured width is used.
        val availableSpace =
            (layoutParams as? MarginLayoutParams)?.run { width - leftMargin - rightMargin } ?: width
        // Show progress view if there's enough space for it.
        val requiredWidth = TypedValue.applyDimension(
            TypedValue.COMPLEX_UNIT_SP,
            200.0f,
            Resources.getSystem().displayMetrics
        ) * FontScaleManager.scaleFor(context).scale()
        // Applied before super.onMeasure so the change in time-frame visibility is part of this
        // measure pass.
        progressGroup.setVisible(availableSpace > requiredWidth)
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
    }

    internal class ProgressGroup(private val progressTimeFrame: View, private vararg val others: View) {
        private var visible = true
        private var enabled = true

        fun setVisible(visible: Boolean) {
            this.visible = visible
            // When space runs out, only the time frame is hidden. The indicators and foreground
            // are still controlled by enabled alone.
            progressTimeFrame.isVisible = enabled && visible
        }

        fun setEnabled(enabled: Boolean) {
            this.enabled = enabled
            // Stores the flag before updating the time frame, so later setVisible calls still
            // respect a disabled group.
            others.forEach { it.isVisible = enabled }
            progressTimeFrame.isVisible = visible && enabled
        }
    }
}

// 테마 속성에 지정된 색상을 구한다.
private fun Context.getThemeColor(attr: Int): Int {
    // Resolves the attribute and follows references. If it points to a color resource,
    // ContextCompat reads that color; otherwise the raw data in the TypedValue, such as a literal
    // color, is returned.
    val value = TypedValue()
    theme.resolveAttribute(attr, value, true)
    val resourceId = value.resourceId
    return if (resourceId == 0) value.data else ContextCompat.getColor(this, resourceId)
}
