/*
 * A SQLite helper with two tables of the same shape, one for each DAO, both reached through this
 * same helper; the DAOs are built lazily and shared for the helper's lifetime.
 */
package net.fenvinex.android.logcollector.internal.persist

import android.content.Context
import android.database.sqlite.SQLiteDatabase
import android.database.sqlite.SQLiteOpenHelper
import sdk.log.collector.api.CollectorConfig

/**
 * Keeps the logs that could not be sent yet (tables "logs" and "metas": id, json), so they go out
 * with the next flush.
 */
class CollectorDatabase private constructor(context: Context, name: String) :
    SQLiteOpenHelper(context, name, null, VERSION) {

    private val logDao by lazy { LogDao(this, LogDao.TABLE) }
    /**
     * MetaDao reuses LogDao's queries, pointed at the metas table.
     */
    private val metaDao by lazy { MetaDao(LogDao(this, MetaDao.TABLE)) }

    override fun onCreate(db: SQLiteDatabase) {
        db.execSQL("CREATE TABLE ${LogDao.TABLE} (id INTEGER PRIMARY KEY AUTOINCREMENT, json TEXT NOT NULL)")
        db.execSQL("CREATE TABLE ${MetaDao.TABLE} (id INTEGER PRIMARY KEY AUTOINCREMENT, json TEXT NOT NULL)")
    }

    override fun onUpgrade(db: SQLiteDatabase, oldVersion: Int, newVersion: Int) {
        // Any schema version change drops both tables, discarding the unsent logs, and then
        // recreates them.
        db.execSQL("DROP TABLE IF EXISTS ${LogDao.TABLE}")
        db.execSQL("DROP TABLE IF EXISTS ${MetaDao.TABLE}")
        onCreate(db)
    }

    fun logDao(): LogDao = logDao

    fun metaDao(): MetaDao = metaDao

    companion object {
        private const val VERSION = 1

        fun create(context: Context, config: CollectorConfig): CollectorDatabase =
            CollectorDatabase(context.applicationContext, config.databaseName)
    }
}
