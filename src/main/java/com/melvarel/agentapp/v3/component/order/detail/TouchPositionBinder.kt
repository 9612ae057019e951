/*
 * Lets a view report the screen position where it was tapped. One listener object serves as both
 * touch and click listener: it records the touch-down point, then passes it to the callback when
 * the click fires.
 */
package com.melvarel.agentapp.v3.component.order.detail

import android.annotation.SuppressLint
import android.graphics.PointF
import android.view.MotionEvent
import android.view.View

object TouchPositionBinder {

    fun bindOnTouchPosition(view: View, listener: ((x: Float, y: Float) -> Unit)?) {
        // A null listener clears both the touch and the click listener on the view.
        listener?.let {
            TouchPositionListener(it).also {
                view.setOnTouchListener(it)
                view.setOnClickListener(it)
            }
        } ?: run {
            view.setOnTouchListener(null)
            view.setOnClickListener(null)
        }
    }

    // Remembers the raw position of the last touch-down and reports it on click.
    private class TouchPositionListener(
        private val listener: (x: Float, y: Float) -> Unit
    ) : View.OnTouchListener, View.OnClickListener {
        private var lastTouchPoint: PointF? = null

        @SuppressLint("ClickableViewAccessibility")
        override fun onTouch(v: View?, event: MotionEvent?): Boolean {
            if (event != null) {
                if (event.actionMasked == MotionEvent.ACTION_DOWN) {
                    lastTouchPoint = PointF(event.rawX, event.rawY)
                }
            }
            // Returning false leaves the event unconsumed, so the view's normal click handling
            // still runs and onClick fires.
            return false
        }

        override fun onClick(v: View) {
            // If no touch-down has been recorded yet, for example on a performClick call, the
            // callback is skipped.
            lastTouchPoint?.let {
                listener(it.x, it.y)
            }
        }
    }
}
