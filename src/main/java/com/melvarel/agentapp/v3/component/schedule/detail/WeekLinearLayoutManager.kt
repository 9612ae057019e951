/*
 * Lays items out horizontally and replaces smooth scrolling with a slower scroller.
 */
package com.melvarel.agentapp.v3.component.schedule.detail

import android.content.Context
import android.util.DisplayMetrics
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.LinearSmoothScroller
import androidx.recyclerview.widget.RecyclerView

internal class WeekLinearLayoutManager(
    private val context: Context
) : LinearLayoutManager(context, RecyclerView.HORIZONTAL, false) {

    /**
     * recyclerView and state are ignored, and each call starts a new scroller aimed at the
     * position.
     */
    override fun smoothScrollToPosition(recyclerView: RecyclerView?, state: RecyclerView.State?, position: Int) {
        SmoothScroller(context).apply {
            targetPosition = position
        }.also {
            startSmoothScroll(it)
        }
    }

    private class SmoothScroller(context: Context) : LinearSmoothScroller(context) {
        /**
         * LinearSmoothScroller's default is 25f over densityDpi, so 50f halves the speed; at 480
         * dpi each pixel takes about 0.104 ms.
         */
        override fun calculateSpeedPerPixel(displayMetrics: DisplayMetrics): Float =
            50f / displayMetrics.densityDpi.toFloat()
    }
}
