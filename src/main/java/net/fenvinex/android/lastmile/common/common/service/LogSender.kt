/*
 * Holds versioned Completable steps and a private preferences file with the last finished version.
 * run picks the steps above that version, reports progress before each, and saves each version as
 * its step completes.
 */
package net.fenvinex.android.lastmile.common.common.service

import android.app.Application
import android.content.Context
import io.reactivex.Completable

/**
 * Runs the app's data migrations once each, in version order. The highest version that finished is
 * kept in preferences, so an item runs again only if it failed or was never reached.
 */
class LogSender private constructor(
    private val application: Application,
    items: List<Item>
) {
    class Item(
        val version: Int,
        val name: String,
        val action: (Application) -> Completable
    )

    /** [current] of [total] pending items has started; [percent] is the share already finished. */
    data class Progress(val name: String, val current: Int, val total: Int, val percent: Int)

    /**
     * Sorting here means the order of create's arguments does not matter.
     */
    private val items = items.sortedBy { it.version }

    private val preferences by lazy {
        application.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE)
    }

    /** Runs the pending items one after another; [onProgress] hears before each one starts. */
    fun run(onProgress: (Progress) -> Unit): Completable = Completable.defer {
        // Read inside defer, so each subscription sees the version saved by the previous one.
        val done = preferences.getInt(KEY_VERSION, 0)
        // With versions 1, 2, 3 and 1 stored, pending is [2, 3]; an empty pending list completes
        // at once without any progress call.
        val pending = items.filter { it.version > done }
        Completable.concat(pending.mapIndexed { index, item ->
            Completable.defer {
                // For [2, 3] this reports (1 of 2, 0%) before version 2 and (2 of 2, 50%) before
                // version 3; the division only runs for a non-empty list.
                onProgress(Progress(item.name, index + 1, pending.size, index * 100 / pending.size))
                item.action(application)
            }.doOnComplete {
                // apply writes in the background; saving after each step rather than at the end
                // means completed steps are not repeated after a later one fails.
                preferences.edit().putInt(KEY_VERSION, item.version).apply()
            }
        })
    }

    companion object {
        private const val PREFS_NAME = "migration"
        private const val KEY_VERSION = "version"

        @JvmStatic
        fun create(application: Application, vararg items: Item): LogSender = LogSender(application, items.toList())
    }
}
