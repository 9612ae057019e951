/*
 * Defines how calendar views pull day payloads and learn when to read them again.
 */
package net.fenvinex.android.component.calendar.view.calendar

/**
 * Supplies the payload each day cell carries. A provider implements one of two forms: by month
 * (dayPayloads with a 1-based month, keyed by day of month, and retryListener to ask for a redraw),
 * which CalendarView reads, or by page (getPayload and setOnDataLoadedListener), which
 * SelectableCalendarView reads. The members of the other form keep their defaults.
 */
interface DayPayloadProvider {

    /** Called by the provider when its data changed and the calendar should read it again. */
    var retryListener: (() -> Unit)?
        get() = null
        set(value) {
            // The getter always returns null. Setting the listener forwards it to
            // setOnDataLoadedListener, so a by-page provider also gets CalendarView's redraw
            // callback; null becomes an empty lambda.
            setOnDataLoadedListener(value ?: {})
        }

    fun dayPayloads(year: Int, month: Int): Map<Int, Any?> = emptyMap()

    fun getPayload(position: Int, dayId: Int): Map<Int, Any?>? = null

    fun setOnDataLoadedListener(onDataLoaded: () -> Unit) {}
}
