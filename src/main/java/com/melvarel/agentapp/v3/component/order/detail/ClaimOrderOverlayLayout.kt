/*
 * Shows a tap-to-open claim button over its children. A tap in the Idle state fades in a dimming
 * filter and a round button centered on the tap point. The button then stays up while a countdown
 * shown by a progress bar runs out, and closes on timeout, on an outside tap, on a button click or
 * through tryCancel. All visual output comes from one `state` property: animators and the
 * countdown timer only assign new State values, and its setter redraws the views through
 * updateViews. Touches reach the tap logic through onInterceptTouchEvent, onTouchEvent,
 * TouchListener's GestureDetector and onTap, in that order.
 */
package com.melvarel.agentapp.v3.component.order.detail

import android.animation.Animator
import android.animation.ValueAnimator
import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Point
import android.graphics.PointF
import android.util.AttributeSet
import android.view.GestureDetector
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.widget.FrameLayout
import androidx.core.content.ContextCompat
import androidx.core.view.ViewCompat
import app.ui.widget.DebouncedClickListener
import com.melvarel.agentapp.R
import com.melvarel.agentapp.v3.common.service.OrderDetailAnalyticsEvent
import java.util.Timer
import java.util.TimerTask
import kotlin.math.max
import kotlin.math.min
import kotlin.math.pow

@SuppressLint("SetTextI18n", "CustomViewStyleable", "ClickableViewAccessibility")
class ClaimOrderOverlayLayout(
    context: Context,
    attrs: AttributeSet?
) : FrameLayout(context, attrs) {

    companion object {
        // Time the overlay has to stay open before its button becomes clickable
        private val DELAY_MINIMUM_DISPLAY_TIME = max(0L, -80L)
        /**
         * Countdown start value for Opened; with DELTA_TIME of 20 ms it takes 150 ticks, about
         * three seconds, to reach zero.
         */
        private const val DISPLAY_TIME = 3000L
        /**
         * Length in milliseconds of both the opening and the closing animation.
         */
        private const val ANIMATION_DURATION = 180L
        /**
         * Timer period in milliseconds and the amount subtracted from the remaining time on each
         * tick.
         */
        private const val DELTA_TIME = 20L
        /**
         * Full scale of the progress bar, and the remaining time reported while opening.
         */
        private const val MINIMUM_DISPLAY_TIME = 3000L
    }

    private val buttonFrameDiameter by lazy {
        resources.getDimension(R.dimen.claimOrderOverlayProgressBarDiameter).toInt()
    }

    private val buttonDiameter by lazy {
        resources.getDimension(R.dimen.claimOrderOverlayLayoutDiameter).toInt()
    }

    /**
     * Taps closer than this many pixels to either screen edge do not open the overlay; see onTap.
     */
    private val openDisableSideDistance by lazy {
        resources.getDimension(R.dimen.combination_spacing_72).toInt()
    }

    private val screenWidth by lazy { resources.displayMetrics.widthPixels }

    private val inflater by lazy {
        LayoutInflater.from(context)
    }

    init {
        disableClipping()
    }

    private lateinit var overlay: View
    private lateinit var filter: View
    private lateinit var buttonFrame: View
    private lateinit var button: View
    private lateinit var progressBar: ClaimOrderOverlayProgressBar

    private var timer: Timer? = null
    private var animator: ValueAnimator? = null
    /**
     * Data-class states compare by value, so each animation frame or countdown tick with a new
     * value redraws, while repeating the same state does nothing. Only Idle is non-cancelable, so
     * onCanceleableChanged fires when leaving or returning to Idle.
     */
    private var state: State = State.Idle
        set(newState) {
            if (field != newState) {
                val oldState = field
                field = newState
                updateViews(newState)
                if (oldState.cancelable != newState.cancelable) {
                    onCanceleableChanged(newState.cancelable)
                }
            }
        }
    var onOverlayButtonClickedListener: OnClickListener? = null

    private val touchListener = TouchListener()

    var onCanceleableChanged: (cancelable: Boolean) -> Unit = { }

    var orderId: Long? = null

    private fun easeIn(factor: Float, power: Float = 2f) = factor.pow(power)

    private fun easeOut(factor: Float, power: Float = 2f) = 1 - (1 - factor).pow(power)

    private fun disableClipping() {
        clipToPadding = false
        clipChildren = false
    }

    private fun isTouchOnButton(x: Float, y: Float): Boolean {
        // Only Holdable states have a button on screen, so every other state counts as a miss.
        val holdable = state as? State.Holdable ?: return false

        val centerX = holdable.center.x
        val centerY = holdable.center.y

        val position = toRelativePoint(x, y)

        val radius = buttonDiameter.toDouble() / 2

        // Compares squared distances against the squared radius, so there is no square root; a
        // point exactly on the edge counts as a hit.
        return (position.x - centerX).toDouble().pow(2.0) + (position.y - centerY).toDouble().pow(2.0) <= radius.pow(2.0)
    }

    private fun clickButton() {
        if (!isEnabled) return
        val holdable = state as? State.Holdable ?: return
        if (!holdable.clickable) return
        // Continues the fade from the current opacity: an Opening factor of 0.7 starts Closing at
        // 0.3, whose alpha, 1 - 0.3, is also 0.7.
        val factor = when (holdable) {
            is State.Opening -> 1 - holdable.factor
            else -> 0f
        }

        onOverlayButtonClickedListener?.onClick(button)
        startClosing(holdable.center, holdable.displayRemainTime, factor)
    }

    private fun startClosing(center: Point, remainTime: Long, factor: Float = 0f) {
        // Stops any running animator or countdown first, so only one source writes `state` at a
        // time.
        cancelAnimations()
        animator = ValueAnimator.ofFloat(factor, 1f).apply {
            addUpdateListener {
                // Each frame yields a new Closing state, and the setter redraws alpha and scale
                // from its factor.
                state = State.Closing(center, remainTime, it.animatedValue as Float)
            }

            addListener(object : Animator.AnimatorListener {
                override fun onAnimationCancel(animation: Animator?) {
                    // no-op
                }

                // Android also calls onAnimationEnd after a cancel, so a cancelled close still
                // lands in Idle.
                override fun onAnimationEnd(animation: Animator?) {
                    state = State.Idle
                }

                override fun onAnimationRepeat(animation: Animator?) {
                    // no-op
                }

                override fun onAnimationStart(animation: Animator?) {
                    // Sets the starting factor right away so the first frame is not drawn with the
                    // previous state.
                    state = State.Closing(center, remainTime, factor)
                }
            })

            duration = ANIMATION_DURATION
            start()
        }
    }

    private fun startOpening(center: Point) {
        cancelAnimations()
        animator = ValueAnimator.ofFloat(0f, 1f).apply {
            addUpdateListener {
                state = State.Opening(center, it.animatedValue as Float)
            }

            addListener(object : Animator.AnimatorListener {
                // Android calls onAnimationEnd after onAnimationCancel, so this flag keeps a
                // cancelled opening from moving on to Opened and starting the countdown.
                private var cancelled: Boolean = false

                override fun onAnimationCancel(animation: Animator?) {
                    cancelled = true
                }

                override fun onAnimationEnd(animation: Animator?) {
                    if (!cancelled) {
                        state = State.Opened(center, DISPLAY_TIME)
                        startCountdown()
                    }
                }

                override fun onAnimationRepeat(animation: Animator?) {
                    // no-op
                }

                override fun onAnimationStart(animation: Animator?) {
                    state = State.Opening(center, 0f)
                }
            })

            duration = ANIMATION_DURATION
            start()
        }
    }

    private fun startCountdown() {
        cancelAnimations()
        // TimerTask runs on a background thread, so each tick is posted to the view's thread
        // before it touches `state` or views.
        timer = Timer().apply {
            schedule(object : TimerTask() {
                override fun run() {
                    post(object : Runnable {
                        override fun run() {
                            // Skips ticks that arrive after detach; onDetachedFromWindow has
                            // already cancelled the timer and reset the state.
                            if (!ViewCompat.isAttachedToWindow(this@ClaimOrderOverlayLayout)) return

                            val opened = this@ClaimOrderOverlayLayout.state as? State.Opened
                            if (opened == null) {
                                // Here cancel() resolves to the enclosing TimerTask, which stops
                                // the ticking once the overlay has left Opened.
                                cancel()
                                return
                            }

                            val remainTime = opened.displayRemainTime.minus(DELTA_TIME)
                            when {
                                // Example: 40 ms left becomes 20 and stays Opened; 20 ms left
                                // becomes 0 and starts closing with no time remaining.
                                remainTime > 0 -> this@ClaimOrderOverlayLayout.state = opened.copy(displayRemainTime = remainTime)
                                else -> startClosing(opened.center, 0)
                            }
                        }
                    })
                }
            }, 0, DELTA_TIME)
        }
    }

    private fun cancelAnimations() {
        timer?.cancel()
        animator?.cancel()
    }

    private fun toRelativePoint(x: Float, y: Float): PointF {
        val location = IntArray(2)
        // Turns raw event coordinates into this layout's coordinates by subtracting its position
        // in the window.
        getLocationInWindow(location)
        val relativeX = location[0]
        val relativeY = location[1]

        return PointF(x - relativeX, y - relativeY)
    }

    private fun updateViews(state: State) {
        val visible = state is State.Holdable

        // Remaining time is scaled to the bar's range of 0 to MINIMUM_DISPLAY_TIME and capped at
        // full; with a zero delay, 1500 ms left gives 1500 of 3000. Non-Holdable states show a
        // full bar.
        val progress = if (visible) {
            (min(1f, (state as State.Holdable).displayRemainTime.toFloat() / (MINIMUM_DISPLAY_TIME - DELAY_MINIMUM_DISPLAY_TIME)) * MINIMUM_DISPLAY_TIME).toInt()
        } else MINIMUM_DISPLAY_TIME.toInt()
        progressBar.progress = progress

        (state as? State.Holdable)?.center?.let { point ->
            val lp = overlay.layoutParams as LayoutParams

            // Margins place the overlay's frame so that its center sits on the tap point.
            val top = point.y - (buttonFrameDiameter / 2)
            val leading = point.x - (buttonFrameDiameter / 2)

            // Layout params are reassigned only when the position changes, so per-frame updates do
            // not request a new layout each time.
            if (lp.topMargin != top || lp.leftMargin != leading) {
                lp.topMargin = top
                lp.leftMargin = leading

                overlay.layoutParams = lp
            }
        }

        button.isEnabled = visible && (state as State.Holdable).clickable
        overlay.visibility = if (visible) View.VISIBLE else View.INVISIBLE
        // Alpha rises with the factor while opening and falls as 1 - factor while closing, so both
        // fades cover 0 to 1.
        overlay.alpha = when (state) {
            is State.Idle -> 0 * 1f + 0f
            is State.Opening -> state.factor * 1f + 0f
            is State.Opened -> 1f
            is State.Closing -> state.factor * -1f + 1f
        }

        filter.visibility = if (visible) View.VISIBLE else View.INVISIBLE
        filter.alpha = when (state) {
            is State.Idle -> 0 * 1f + 0f
            is State.Opening -> state.factor * 1f + 0f
            is State.Opened -> 1f
            is State.Closing -> state.factor * -1f + 1f
        }

        // Opening eases out from 0.8 up to 1.1 over factors 0 to 0.8, then settles from 1.1 to
        // 1.0. For example, factor 0.4 gives 0.5, eased to 0.75, so the scale is 1.025. Closing
        // eases in from 1.0 to 1.1 up to factor 0.2, then shrinks from 1.1 to 0.8; factor 0.6
        // gives 0.5, eased to 0.25, which is also 1.025.
        fun calculateScale(): Float {
            val scaleBig = 1.1f
            val scaleNormal = 1f
            val scaleSmall = 0.8f

            return when (state) {
                is State.Idle -> scaleSmall
                is State.Opening -> if (state.factor > 0.8f) {
                    easeOut((state.factor - 0.8f) / (1f - 0.8f)).let { factor ->
                        val from = scaleBig
                        val to = scaleNormal

                        (to - from) * factor + from
                    }
                } else {
                    easeOut(state.factor / 0.8f).let { factor ->
                        val from = scaleSmall
                        val to = scaleBig

                        (to - from) * factor + from
                    }
                }
                is State.Closing -> if (state.factor > 0.2f) {
                    easeIn((state.factor - 0.2f) / 0.8f).let { factor ->
                        val from = scaleBig
                        val to = scaleSmall

                        (to - from) * factor + from
                    }
                } else {
                    easeIn(state.factor / 0.2f).let { factor ->
                        val from = scaleNormal
                        val to = scaleBig

                        (to - from) * factor + from
                    }
                }
                is State.Opened -> scaleNormal
            }
        }

        overlay.scaleX = calculateScale()
        overlay.scaleY = calculateScale()
    }

    /**
     * Feeds raw touches to a GestureDetector that turns single taps into onTap calls with screen
     * coordinates; it always reports the touch as consumed.
     */
    inner class TouchListener : OnTouchListener {
        private val gestureDetector by lazy {
            GestureDetector(context, object : GestureDetector.SimpleOnGestureListener() {
                override fun onSingleTapUp(e: MotionEvent?): Boolean {
                    if (e != null) {
                        onTap(e.rawX, e.rawY)
                        return true
                    }
                    return false
                }
            })
        }

        @SuppressLint("ClickableViewAccessibility")
        override fun onTouch(view: View?, motionEvent: MotionEvent?): Boolean {
            gestureDetector.onTouchEvent(motionEvent)
            return true
        }
    }

    /**
     * Returns a new listener, which lets other views forward their touches into this overlay's tap
     * handling.
     */
    fun createTouchListener(): TouchListener = TouchListener()

    /**
     * Returns true whenever the overlay was showing in any form. An opening or open overlay starts
     * closing, and one already closing is left alone. Idle returns false so the caller can handle
     * the cancel itself.
     */
    fun tryCancel(): Boolean {
        return when (state) {
            is State.Idle -> false
            is State.Closing -> true
            else -> {
                when (val current = state) {
                    is State.Opening -> startClosing(current.center, current.displayRemainTime, 1 - current.factor)
                    is State.Opened -> startClosing(current.center, current.displayRemainTime)
                    else -> null
                }
                true
            }
        }
    }

    fun onTap(x: Float, y: Float) {
        // Idle opens the overlay, Opened either clicks the button or closes, and taps during
        // either animation are ignored.
        when (val current = state) {
            is State.Idle -> {
                // Example: with a screen width of 1080 and a side distance of 200, only taps with
                // x strictly between 200 and 880 open the overlay.
                if (isEnabled && x > openDisableSideDistance && x < (screenWidth - openDisableSideDistance)) {
                    orderId?.let {
                        OrderDetailAnalyticsEvent.OrderAcceptOverlayExposeEvent(it).send()
                    }
                    val position = toRelativePoint(x, y)
                    startOpening(Point(position.x.toInt(), position.y.toInt()))
                }
            }
            is State.Opening -> {
                // nothing to do here
            }
            is State.Opened -> {
                if (isTouchOnButton(x, y)) {
                    clickButton()
                } else {
                    startClosing(current.center, current.displayRemainTime)
                }
            }
            is State.Closing -> {
                // no-op
            }
        }
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // Views are created only on the first attach; later attaches reuse them. The filter is
        // added first, so it is drawn below the button overlay.
        if (!this::filter.isInitialized) {
            filter = View(context)
                .apply {
                    setBackgroundColor(ContextCompat.getColor(context, R.color.rider_light_black_80))
                    visibility = View.INVISIBLE
                }

            super.addView(filter, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT))
        }

        if (!this::overlay.isInitialized) {
            overlay = inflater.inflate(R.layout.partial_claim_order_overlay_button, this, false)
            overlay.visibility = View.INVISIBLE

            buttonFrame = overlay.findViewById(R.id.buttonFrame)
            button = overlay.findViewById(R.id.button)
            button.visibility = View.VISIBLE
            // Button clicks go through the same clickButton path as taps, so they also check the
            // enabled, state and clickable rules.
            button.setOnClickListener(DebouncedClickListener {
                clickButton()
                true
            })

            progressBar = overlay.findViewById(R.id.overlayProgressBar)
            progressBar.max = MINIMUM_DISPLAY_TIME.toInt()

            super.addView(overlay)
        }

        // The setter skips the redraw when the state is already Idle, so updateViews is called
        // directly to put the new views in their hidden state.
        state = State.Idle
        updateViews(state)
    }

    override fun onDetachedFromWindow() {
        // Stops the timer and animator so no callbacks run against a detached view.
        cancelAnimations()
        state = State.Idle
        super.onDetachedFromWindow()
    }

    override fun onInterceptTouchEvent(ev: MotionEvent?): Boolean {
        // Stealing an event sends it to onTouchEvent and then to onTap. While the overlay shows,
        // only touches on a clickable button reach the children, and the button handles those
        // itself.
        return when (val current = state) {
            is State.Idle -> {
                super.onInterceptTouchEvent(ev)
            }
            is State.Opening -> {
                when {
                    ev != null && isTouchOnButton(ev.rawX, ev.rawY) -> !current.clickable
                    else -> true
                }
            }
            is State.Opened -> {
                when {
                    ev != null && isTouchOnButton(ev.rawX, ev.rawY) -> {
                        when {
                            !current.clickable -> true
                            else -> super.onInterceptTouchEvent(ev)
                        }
                    }
                    else -> true
                }
            }
            is State.Closing -> {
                true
            }
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onTouchEvent(event: MotionEvent?): Boolean {
        val result = super.onTouchEvent(event)
        if (event != null) {
            if (event.action == MotionEvent.ACTION_DOWN || event.action == MotionEvent.ACTION_MOVE) {
                val position = PointF(event.rawX, event.rawY)
            }
        }
        // The gesture listener gets every event this layout handles, including intercepted ones,
        // so taps anywhere are seen.
        touchListener.onTouch(this, event)

        // While the overlay is showing, every touch is consumed so nothing below it reacts.
        return when (state) {
            is State.Idle -> result
            else -> true
        }
    }

    override fun setOnClickListener(listener: OnClickListener?) {
        // Clicks are reported only through onOverlayButtonClickedListener, so a plain click
        // listener is rejected outright.
        throw UnsupportedOperationException("calling setOnClickListener for ClaimOrderOverlayLayout is not supported")
    }

    private sealed class State {

        abstract val cancelable: Boolean

        object Idle : State() {
            override val cancelable: Boolean = false
        }

        /**
         * Implemented by the three states that show the button, which gives hit testing and layout
         * one shared view of center, remaining time and clickability.
         */
        interface Holdable {
            val center: Point
            val displayRemainTime: Long
            val clickable: Boolean
        }

        data class Opened(
            override val center: Point,
            override val displayRemainTime: Long
        ) : State(), Holdable {
            /**
             * The button becomes clickable once the time spent open reaches
             * DELAY_MINIMUM_DISPLAY_TIME; since that constant is 0, any remaining time of at most
             * 3000 qualifies.
             */
            override val clickable: Boolean = (MINIMUM_DISPLAY_TIME - displayRemainTime) >= DELAY_MINIMUM_DISPLAY_TIME
            override val cancelable: Boolean = true
        }

        data class Opening(
            override val center: Point,
            val factor: Float
        ) : State(), Holdable {
            override val displayRemainTime: Long = MINIMUM_DISPLAY_TIME
            /**
             * The button becomes clickable only partway through the opening animation, once the
             * factor passes this threshold.
             */
            override val clickable: Boolean = factor > 0.5555556f
            override val cancelable: Boolean = true
        }

        data class Closing(
            override val center: Point,
            override val displayRemainTime: Long,
            val factor: Float
        ) : State(), Holdable {
            /**
             * A closing button never takes clicks, which also keeps it disabled in updateViews.
             */
            override val clickable: Boolean = false
            override val cancelable: Boolean = true
        }
    }
}
