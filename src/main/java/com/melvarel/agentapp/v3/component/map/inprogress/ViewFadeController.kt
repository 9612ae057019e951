/*
 * Fades a view in or out by animating its alpha toward 1 or 0, and tracks where the view is in a
 * small state machine. Each call cancels an opposite fade still running and scales the duration by
 * how far alpha still has to travel, out of 200 ms for a full fade. A call is ignored if the view
 * is already at, or moving toward, the target. A hidden view gets visibilityWhenHidden, which
 * defaults to GONE.
 */
package com.melvarel.agentapp.v3.component.map.inprogress

import android.animation.Animator
import android.view.View
import android.view.animation.AccelerateDecelerateInterpolator
import kotlin.math.abs
import kotlin.math.roundToLong

class ViewFadeController(
    private val view: View,
    visible: Boolean,
    private val visibilityWhenHidden: Int = View.GONE
) {
    /**
     * Starts in a steady state that matches the initial alpha and visibility set in init.
     */
    private var state: VisibilityState =
        if (visible) VisibilityState.ShownState else VisibilityState.HiddenState

    init {
        view.alpha = if (visible) 1.0f else 0.0f
        view.visibility = if (visible) View.VISIBLE else visibilityWhenHidden
    }

    fun hide(animate: Boolean = true) {
        when (state) {
            is VisibilityState.ShownState,
            is VisibilityState.Showing -> {
                (state as? VisibilityState.Showing)?.animator?.cancel()
                // Remaining fade time, scaled from a full 200 ms fade
                val animDuration = (abs(0f - view.alpha) * 200L).roundToLong()
                // The fade runs only if the view is VISIBLE. Otherwise, for example an INVISIBLE
                // view at alpha 1, the view jumps straight to hidden. Worked example: alpha 0.6
                // gives 120 ms.
                if (animDuration > 0 && view.visibility == View.VISIBLE && animate) {
                    view.animate()
                        .alpha(0f)
                        .setDuration(animDuration)
                        .setInterpolator(AccelerateDecelerateInterpolator())
                        .setListener(object : Animator.AnimatorListener {
                            override fun onAnimationStart(animation: Animator) {
                                // The animator is kept in the state so a later show can cancel
                                // this fade partway.
                                state = VisibilityState.Hiding(animator = animation)
                            }

                            // Visibility changes only after alpha reaches 0, so the fade stays
                            // visible to the end.
                            override fun onAnimationEnd(animation: Animator) {
                                state = VisibilityState.HiddenState
                                view.visibility = visibilityWhenHidden
                            }

                            override fun onAnimationCancel(animation: Animator) {

                            }

                            override fun onAnimationRepeat(animation: Animator) {

                            }

                        }).start()
                } else {
                    // This branch covers animate=false, a view that is not visible, or a duration
                    // that rounds to 0, such as an alpha of 0.002. It sets the final values at
                    // once.
                    state = VisibilityState.HiddenState
                    view.alpha = 0f
                    view.visibility = visibilityWhenHidden
                }
            }
            is VisibilityState.HiddenState,
            is VisibilityState.Hiding -> {
                //No op
            }
        }
    }

    fun show(animate: Boolean = true) {
        when (state) {
            is VisibilityState.HiddenState,
            is VisibilityState.Hiding -> {
                (state as? VisibilityState.Hiding)?.animator?.cancel()
                // Remaining fade time, scaled from a full 200 ms fade
                val animDuration = (abs(1.0f - view.alpha) * 200L).roundToLong()
                // Unlike hide, this does not check visibility, because the start callback makes
                // the view VISIBLE. Worked example: from alpha 0.6 the fade takes 80 ms.
                if (animDuration > 0 && animate) {
                    view.animate()
                        .alpha(1f)
                        .setDuration(animDuration)
                        .setInterpolator(AccelerateDecelerateInterpolator())
                        .setListener(object : Animator.AnimatorListener {
                            override fun onAnimationStart(animation: Animator) {
                                // The view must be VISIBLE before alpha starts rising, or the fade
                                // could not be seen.
                                view.visibility = View.VISIBLE
                                state = VisibilityState.Showing(animator = animation)
                            }

                            override fun onAnimationEnd(animation: Animator) {
                                state = VisibilityState.ShownState
                            }

                            override fun onAnimationCancel(animation: Animator) {

                            }

                            override fun onAnimationRepeat(animation: Animator) {

                            }

                        }).start()
                } else {
                    state = VisibilityState.ShownState
                    view.visibility = View.VISIBLE
                    view.alpha = 1.0f
                }
            }
            is VisibilityState.ShownState,
            is VisibilityState.Showing -> {
                //No op
            }
        }
    }

    /**
     * Two steady states with no data, and two moving states that hold their animator so the
     * opposite call can cancel it.
     */
    private sealed class VisibilityState {
        object ShownState : VisibilityState()
        object HiddenState : VisibilityState()
        data class Showing(val animator: Animator) : VisibilityState()
        data class Hiding(val animator: Animator) : VisibilityState()
    }

    companion object

}
