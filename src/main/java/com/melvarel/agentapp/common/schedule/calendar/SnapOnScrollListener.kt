/*
 * Turns RecyclerView scroll-state callbacks into snap-position changes. Each time scrolling
 * returns to idle, it asks the SnapHelper for its snap view and maps that view to an adapter
 * position. It calls the callback only when that position differs from the last one it reported.
 * The class is open so that subclasses can reuse it.
 */
package com.melvarel.agentapp.common.schedule.calendar

import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SnapHelper

/**
 * Reports the position a snapping list settles on, once per change, when its scroll comes to rest.
 */
open class SnapOnScrollListener(
    private val snapHelper: SnapHelper,
    private val onSnapPositionChange: (Int) -> Unit
) : RecyclerView.OnScrollListener() {

    /**
     * The last reported position; because it starts at NO_POSITION, the first real snap is always
     * reported.
     */
    private var snapPosition = RecyclerView.NO_POSITION

    /** The adapter position of the view the snap helper would settle on, or NO_POSITION. */
    fun currentPosition(recyclerView: RecyclerView): Int {
        val layoutManager = recyclerView.layoutManager ?: return RecyclerView.NO_POSITION
        val snapView = snapHelper.findSnapView(layoutManager) ?: return RecyclerView.NO_POSITION
        return layoutManager.getPosition(snapView)
    }

    override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
        // Dragging and settling states are ignored, so a fling is reported once, after it stops.
        if (newState != RecyclerView.SCROLL_STATE_IDLE) return
        val position = currentPosition(recyclerView)
        // For example, settling on 3, then on 3 again, then on 5 reports 3 and 5 only.
        if (position != RecyclerView.NO_POSITION && position != snapPosition) {
            snapPosition = position
            onSnapPositionChange(position)
        }
    }
}
