/*
 * Draws a filled slanted badge behind a right-aligned minutes label that reflects an order's
 * state. Assigning state calls refresh, which turns the state into an OrderUrgency through its
 * factory and updates both the label text and the paint color. draw then paints the shape in that
 * color before the children draw. Each urgency kind maps to its own theme color attribute.
 */
package com.melvarel.agentapp.v3.common.widget

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Path
import android.util.AttributeSet
import android.util.TypedValue
import android.view.Gravity
import android.widget.FrameLayout
import androidx.core.content.ContextCompat
import androidx.core.widget.TextViewCompat
import com.melvarel.agentapp.R
import com.melvarel.agentapp.v3.common.model.OrderUrgency
import java.util.Date
import kotlin.math.roundToInt
import net.fenvinex.android.lastmile.common.common.widget.ScalableTextView

class OrderRemainTimeView(
    context: Context,
    attrs: AttributeSet?
) : FrameLayout(context, attrs) {
    /**
     * The color starts as vroongAccent, but the refresh in init replaces it before the first draw.
     */
    private val paint by lazy {
        Paint().apply {
            style = Paint.Style.FILL
            val typedValue = TypedValue()
            context.theme.resolveAttribute(R.attr.vroongAccent, typedValue, true)
            color = if (typedValue.resourceId != 0) ContextCompat.getColor(context, typedValue.resourceId) else typedValue.data
        }
    }
    private val slopeWidth by lazy { dpToPx(27.0f) }
    private val path = Path()
    private val remainTimeText by lazy {
        ScalableTextView(context).apply {
            TextViewCompat.setTextAppearance(this, R.style.TextAppearance_Vroong_ControlContentSecondary_Medium_18)
        }
    }

    /**
     * Assigning a new state re-renders at once against the current time. The initial Idle value
     * does not pass through this setter.
     */
    var state: State = State.Idle
        set(value) {
            field = value
            refresh()
        }

    /**
     * Reports the color chosen by the latest refresh.
     */
    val urgencyColor: Int get() = paint.color

    init {
        // ViewGroups skip their own draw by default, so without this the badge shape would never
        // be painted.
        setWillNotDraw(false)
        // The 45dp left padding keeps the text to the right of the 27dp slanted edge.
        setPadding(dpToPx(45.0f), dpToPx(3.0f), dpToPx(15.0f), dpToPx(7.0f))
        addView(
            remainTimeText,
            LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.END)
        )
        // This call is needed because the state initializer bypasses the setter. State is Idle
        // here, so the label starts empty.
        refresh()
    }

    private fun showEmpty() {
        remainTimeText.text = null
        // An idle badge uses the Normal urgency color, not the window background that None maps
        // to.
        paint.color = resolveUrgencyColor(OrderUrgency.Normal())
    }

    private fun showUrgency(urgency: OrderUrgency) {
        remainTimeText.text = formatRemainTime(urgency, context)
        paint.color = resolveUrgencyColor(urgency)
    }

    private fun showDelivered(urgency: OrderUrgency) {
        remainTimeText.setText(R.string.order_list_delivered)
        paint.color = resolveUrgencyColor(urgency)
    }

    private fun showCanceled(urgency: OrderUrgency) {
        remainTimeText.setText(R.string.order_list_canceled)
        paint.color = resolveUrgencyColor(urgency)
    }

    private fun resolveUrgencyColor(urgency: OrderUrgency): Int {
        val attr = when (urgency) {
            is OrderUrgency.None -> R.attr.vroongWindowPrimaryBackground
            is OrderUrgency.Normal -> R.attr.vroongSafe
            is OrderUrgency.Warn -> R.attr.vroongWarning
            is OrderUrgency.Urgent -> R.attr.vroongUrgent
            // unreachable: None is already matched above
            is OrderUrgency.None -> R.attr.vroongControlBackground
        }
        // A zero resourceId means the attribute held a literal color in data; otherwise the
        // referenced color resource is loaded.
        val typedValue = TypedValue()
        context.theme.resolveAttribute(attr, typedValue, true)
        val resourceId = typedValue.resourceId
        return if (resourceId == 0) typedValue.data else ContextCompat.getColor(context, resourceId)
    }

    private fun formatRemainTime(urgency: OrderUrgency, context: Context): String? {
        // Returns null when the urgency has no remaining minutes, and that null clears the label
        // text.
        val minutes = urgency.remainMinutes?.toInt() ?: return null
        // Clamps the value to two digits. For example, -150 shows "-99", 120 shows "+99" and 5
        // shows "5" with no sign.
        val text = when {
            minutes < -99 -> "-99"
            minutes > 99 -> "+99"
            else -> "$minutes"
        }
        return context.getString(R.string.order_list_minute, text)
    }

    private fun dpToPx(dp: Float): Int {
        return TypedValue.applyDimension(
            TypedValue.COMPLEX_UNIT_DIP,
            dp,
            context.resources.displayMetrics
        ).roundToInt()
    }

    /**
     * Traces a four-sided shape whose left edge slants from the top-left corner down to slopeWidth
     * on the bottom. With width 200px and slopeWidth 54px, the bottom edge spans 54 to 200.
     */
    override fun draw(canvas: Canvas) {
        path.reset()
        path.moveTo(0.0f, 0.0f)
        path.lineTo(width.toFloat(), 0.0f)
        path.lineTo(width.toFloat(), height.toFloat())
        path.lineTo(slopeWidth.toFloat(), height.toFloat())
        path.close()
        canvas.drawPath(path, paint)
        // The shape is painted first so that super.draw renders the text on top of it.
        super.draw(canvas)
    }

    /**
     * standard defaults to now. The same instant is passed to the state's factory, so a caller can
     * re-render against a chosen time.
     */
    fun refresh(standard: Date = Date()) {
        when (val state = state) {
            is State.Idle -> showEmpty()
            is State.PendingOrInprogress -> showUrgency(state.factory.create(standard))
            is State.Delivered -> showDelivered(state.factory.create(standard))
            is State.Canceled -> showCanceled(state.factory.create(standard))
        }
        // A change of paint color alone does not trigger a redraw, so this request makes the new
        // color visible.
        invalidate()
    }

    sealed class State {
        object Idle : State()

        data class PendingOrInprogress(val factory: OrderUrgency.Factory) : State()

        data class Delivered(val factory: OrderUrgency.Factory) : State()

        data class Canceled(val factory: OrderUrgency.Factory) : State()
    }
}
