/*
 * Lazily loads per-month day payloads and caches them by month position. getPayload answers from
 * the cache when the month is Valid. Otherwise it starts fetchMonth and returns null. A later
 * success stores the month and fires the listener set through setOnDataLoadedListener, so the
 * caller can ask again.
 */
package net.fenvinex.android.component.calendar.view.calendar

import calendar.model.ValidationResult

abstract class MonthDataSource : DayPayloadProvider {

    private var onDataLoaded: (() -> Unit)? = null
    private val monthCache: MutableMap<Int, ValidationResult> = linkedMapOf()

    override fun getPayload(position: Int, dayId: Int): Map<Int, Any?>? {
        // Invalid means a fetch is in flight, so it falls to else and returns null without
        // refetching. Pending marks a failed fetch, which the next call retries.
        return when (val result = monthCache[position]) {
            is ValidationResult.Valid -> {
                // payloads may itself be null, which yields null for every day of that month.
                result.payloads?.get(dayId)
            }
            null, is ValidationResult.Pending -> {
                // Mark the month as being fetched so it is not requested twice
                monthCache.put(position, ValidationResult.Invalid)
                val onError = { throwable: Throwable ->
                    monthCache[position] = ValidationResult.Pending
                    throwable.printStackTrace()
                }
                val onSuccess: (Map<Int, Map<Int, Any?>>) -> Unit = { map ->
                    monthCache[position] = ValidationResult.Valid(map)
                    dataLoadedListener()?.invoke()
                }
                fetchMonth(position, onSuccess, onError)
                null
            }
            else -> null
        }
    }

    override fun setOnDataLoadedListener(onDataLoaded: () -> Unit) {
        this.onDataLoaded = onDataLoaded
    }

    protected abstract fun fetchMonth(
        position: Int,
        onSuccess: (Map<Int, Map<Int, Any?>>) -> Unit,
        onError: (Throwable) -> Unit
    )

    open fun dataLoadedListener(): (() -> Unit)? = onDataLoaded
}
