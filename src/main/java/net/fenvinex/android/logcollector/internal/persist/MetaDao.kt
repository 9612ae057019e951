/*
 * Wraps a LogDao pointed at the metas table and passes every call through unchanged, so meta logs
 * are stored and flushed apart from the other logs.
 */
package net.fenvinex.android.logcollector.internal.persist

/**
 * The meta logs waiting to be sent, kept apart from the other logs.
 */
class MetaDao internal constructor(private val rows: LogDao) {

    fun insert(json: String): Long = rows.insert(json)

    fun pending(limit: Int): List<StoredLog> = rows.pending(limit)

    fun delete(ids: List<Long>) = rows.delete(ids)

    companion object {
        const val TABLE = "metas"
    }
}
