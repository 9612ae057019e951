/*
 * Row access for one JSON table: insert appends a row, pending returns the oldest rows up to a
 * limit, and delete removes rows by id.
 */
package net.fenvinex.android.logcollector.internal.persist

import android.content.ContentValues
import android.database.sqlite.SQLiteOpenHelper

/**
 * The logs waiting to be sent, oldest first.
 */
class LogDao internal constructor(private val helper: SQLiteOpenHelper, private val table: String) {

    fun insert(json: String): Long =
        helper.writableDatabase.insert(table, null, ContentValues().apply { put("json", json) })

    fun pending(limit: Int): List<StoredLog> =
        helper.readableDatabase.query(table, arrayOf("id", "json"), null, null, null, null, "id ASC", limit.toString())
            .use { cursor ->
                val logs = ArrayList<StoredLog>(cursor.count)
                // Ordering by id ascending with a limit yields the oldest rows: a limit of 100 on
                // 250 rows returns the 100 lowest ids.
                while (cursor.moveToNext()) {
                    logs += StoredLog(cursor.getLong(0), cursor.getString(1))
                }
                logs
            }

    fun delete(ids: List<Long>) {
        // An empty list returns early, because IN () is not valid SQL.
        if (ids.isEmpty()) return
        helper.writableDatabase.delete(table, "id IN (${ids.joinToString(",")})", null)
    }

    companion object {
        const val TABLE = "logs"
    }
}
