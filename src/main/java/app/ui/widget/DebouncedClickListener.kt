/*
 * Filters clicks by time: a click reaches the predicate only when more than the interval has
 * passed since the last accepted click, and only a true result records the new time.
 */
package app.ui.widget

import android.os.SystemClock
import android.view.View
import kotlin.math.abs

/**
 * A click listener implementation that debounces actions happening within
 * a short period of time.
 */
open class DebouncedClickListener private constructor(
        private val lastClick: LastClickHolder,
        private val intervalMillis: Long,
        private val predicate: (View) -> Boolean
) : View.OnClickListener {

    /**
     * Creates a new [DebouncedClickListener] instance.
     *
     * @param predicate a function to validate the event.
     */
    constructor(predicate: (View) -> Boolean) : this(
            intervalMillis = 500L,
            predicate = predicate,
            lastClick = LastClickHolder())

    override fun onClick(view: View) = lastClick.update { last ->
        val now = SystemClock.uptimeMillis()
        // Short-circuiting means the predicate never runs inside the window; with 500 ms, a click
        // at 1300 after one accepted at 1000 is dropped, while one at 1600 (gap 600) is offered. A
        // false result keeps the old time.
        if ((last == null || abs(now - last) > intervalMillis) && predicate(view)) now else last
    }


    private class LastClickHolder(@Volatile private var time: Long? = null) {
        /**
         * Read, compute and write happen under one lock, so two clicks cannot both pass.
         */
        fun update(function: (Long?) -> Long?) = synchronized(this) {
            this.time = function(time)
        }
    }

}
