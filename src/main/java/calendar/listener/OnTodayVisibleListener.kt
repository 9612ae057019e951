/*
 * A single callback whose flag says which way the visibility changed.
 */
package calendar.listener

/**
 * Told when today's month scrolls into or out of view.
 */
interface OnTodayVisibleListener {
    fun onTodayVisibleChanged(isVisible: Boolean)
}
