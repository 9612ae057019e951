/*
 * Room database with two tables, accident_frequency_zone and safety_education_videos, at schema
 * version 1. createOpenHelper builds the SQLite helper whose delegate creates, drops and validates
 * both tables and passes lifecycle events to registered callbacks. On open it records the database
 * and starts invalidation tracking before those callbacks run. Each DAO getter builds its
 * implementation lazily, once per database, with double-checked locking on this.
 */
package com.melvarel.agentapp.v3.common.service.infra.kosha;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Set;

public final class KoshaDatabase_Impl
  extends KoshaDatabase {
    
    /**
     * volatile so a DAO published inside the synchronized block is seen fully built by threads
     * reading it on the unlocked fast path.
     */
    private volatile AccidentFrequencyZoneDao accidentFrequencyDao;
    
    private volatile SafetyEducationVideoDao safetyEducationDao;
    
    @Override
    protected InvalidationTracker createInvalidationTracker() {
        // Both tables are watched for changes; the two empty maps mean no shadow tables and no
        // views.
        return new InvalidationTracker(this, new HashMap<String, String>(0), new HashMap<String, Set<String>>(0), "accident_frequency_zone", "safety_education_videos");
    }
    
    @Override
    protected SupportSQLiteOpenHelper createOpenHelper(final DatabaseConfiguration configuration) {
        // The 1 given to the Delegate is the schema version; the first of the two strings after
        // the delegate equals the value createAllTables writes into room_master_table, and both
        // must stay in step with the table definitions.
        return configuration.sqliteOpenHelperFactory.create(SupportSQLiteOpenHelper.Configuration.builder(configuration.context).name(configuration.name).callback(new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(1) {
                        @Override
                        public void createAllTables(final SupportSQLiteDatabase db) {
                            // Every column is NOT NULL and id is the sole primary key; these
                            // definitions must match onValidateSchema exactly, or an existing file
                            // fails validation on open.
                            db.execSQL("CREATE TABLE IF NOT EXISTS `accident_frequency_zone` (`id` TEXT NOT NULL, `name` TEXT NOT NULL, `latitude` REAL NOT NULL, `longitude` REAL NOT NULL, `radius` INTEGER NOT NULL, PRIMARY KEY(`id`))");
                            db.execSQL("CREATE TABLE IF NOT EXISTS `safety_education_videos` (`id` TEXT NOT NULL, `region_name` TEXT NOT NULL, `name` TEXT NOT NULL, `url` TEXT NOT NULL, `latitude` REAL NOT NULL, `longitude` REAL NOT NULL, PRIMARY KEY(`id`))");
                            // room_master_table keeps the schema identity that RoomOpenHelper
                            // checks on later opens.
                            db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
                            db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'ad5eead7598939da2eec3129ea214a38')");
                        }
                        
                        @Override
                        public void dropAllTables(final SupportSQLiteDatabase db) {
                            // Both tables are dropped first, and only then is each registered
                            // callback told through onDestructiveMigration.
                            db.execSQL("DROP TABLE IF EXISTS `accident_frequency_zone`");
                            db.execSQL("DROP TABLE IF EXISTS `safety_education_videos`");
                            // mCallbacks is null when no callbacks were registered, which is why
                            // every lifecycle method guards it.
                            if (KoshaDatabase_Impl.this.mCallbacks != null) {
                                for (int size = KoshaDatabase_Impl.this.mCallbacks.size(), i = 0; i < size; ++i) {
                                    KoshaDatabase_Impl.this.mCallbacks.get(i).onDestructiveMigration(db);
                                }
                            }
                        }
                        
                        @Override
                        public void onCreate(final SupportSQLiteDatabase db) {
                            if (KoshaDatabase_Impl.this.mCallbacks != null) {
                                for (int size = KoshaDatabase_Impl.this.mCallbacks.size(), i = 0; i < size; ++i) {
                                    KoshaDatabase_Impl.this.mCallbacks.get(i).onCreate(db);
                                }
                            }
                        }
                        
                        @Override
                        public void onOpen(final SupportSQLiteDatabase db) {
                            // mDatabase and the invalidation tracker are set before user callbacks
                            // run, so a callback's onOpen can already work through this database.
                            KoshaDatabase_Impl.this.mDatabase = db;
                            KoshaDatabase_Impl.this.internalInitInvalidationTracker(db);
                            if (KoshaDatabase_Impl.this.mCallbacks != null) {
                                for (int size = KoshaDatabase_Impl.this.mCallbacks.size(), i = 0; i < size; ++i) {
                                    KoshaDatabase_Impl.this.mCallbacks.get(i).onOpen(db);
                                }
                            }
                        }
                        
                        @Override
                        public void onPostMigrate(final SupportSQLiteDatabase db) {
                        }
                        
                        @Override
                        public void onPreMigrate(final SupportSQLiteDatabase db) {
                            DBUtil.dropFtsSyncTriggers(db);
                        }
                        
                        @Override
                        public RoomOpenHelper.ValidationResult onValidateSchema(final SupportSQLiteDatabase db) {
                            // Expected layout of accident_frequency_zone, compared with what
                            // TableInfo.read finds in the file; true marks NOT NULL and the fourth
                            // argument is the primary-key position, 1 for id and 0 for the rest.
                            final HashMap<String, TableInfo.Column> zoneColumns = new HashMap<String, TableInfo.Column>(5);
                            zoneColumns.put("id", new TableInfo.Column("id", "TEXT", true, 1, null, 1));
                            zoneColumns.put("name", new TableInfo.Column("name", "TEXT", true, 0, null, 1));
                            zoneColumns.put("latitude", new TableInfo.Column("latitude", "REAL", true, 0, null, 1));
                            zoneColumns.put("longitude", new TableInfo.Column("longitude", "REAL", true, 0, null, 1));
                            zoneColumns.put("radius", new TableInfo.Column("radius", "INTEGER", true, 0, null, 1));
                            final HashSet<TableInfo.ForeignKey> zoneForeignKeys = new HashSet<TableInfo.ForeignKey>(0);
                            final HashSet<TableInfo.Index> zoneIndices = new HashSet<TableInfo.Index>(0);
                            final TableInfo zoneInfo = new TableInfo("accident_frequency_zone", zoneColumns, zoneForeignKeys, zoneIndices);
                            final TableInfo zoneExisting = TableInfo.read(db, "accident_frequency_zone");
                            // A mismatch returns a failure whose message shows the expected and
                            // found layouts, and the second table is not checked at all.
                            if (!zoneInfo.equals(zoneExisting)) {
                                return new RoomOpenHelper.ValidationResult(false, "accident_frequency_zone(com.melvarel.agentapp.v3.common.service.infra.kosha.model.AccidentFrequencyZone).\n Expected:\n" + zoneInfo + "\n" + " Found:\n" + zoneExisting);
                            }
                            // The same check for safety_education_videos, whose six columns must
                            // match its CREATE statement above.
                            final HashMap<String, TableInfo.Column> videoColumns = new HashMap<String, TableInfo.Column>(6);
                            videoColumns.put("id", new TableInfo.Column("id", "TEXT", true, 1, null, 1));
                            videoColumns.put("region_name", new TableInfo.Column("region_name", "TEXT", true, 0, null, 1));
                            videoColumns.put("name", new TableInfo.Column("name", "TEXT", true, 0, null, 1));
                            videoColumns.put("url", new TableInfo.Column("url", "TEXT", true, 0, null, 1));
                            videoColumns.put("latitude", new TableInfo.Column("latitude", "REAL", true, 0, null, 1));
                            videoColumns.put("longitude", new TableInfo.Column("longitude", "REAL", true, 0, null, 1));
                            final HashSet<TableInfo.ForeignKey> videoForeignKeys = new HashSet<TableInfo.ForeignKey>(0);
                            final HashSet<TableInfo.Index> videoIndices = new HashSet<TableInfo.Index>(0);
                            final TableInfo videoInfo = new TableInfo("safety_education_videos", videoColumns, videoForeignKeys, videoIndices);
                            final TableInfo videoExisting = TableInfo.read(db, "safety_education_videos");
                            if (!videoInfo.equals(videoExisting)) {
                                return new RoomOpenHelper.ValidationResult(false, "safety_education_videos(com.melvarel.agentapp.v3.common.service.infra.kosha.model.SafetyEducationVideo).\n Expected:\n" + videoInfo + "\n" + " Found:\n" + videoExisting);
                            }
                            return new RoomOpenHelper.ValidationResult(true, null);
                        }
                    }, "ad5eead7598939da2eec3129ea214a38", "f99052eef9f2b3930f2e744bb9f141d3")).build());
    }
    
    @Override
    public void clearAllTables() {
        // Room throws if this blocking work is called on the main thread.
        super.assertNotMainThread();
        final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
        try {
            // Both deletes share one transaction, so the tables empty together or not at all.
            super.beginTransaction();
            _db.execSQL("DELETE FROM `accident_frequency_zone`");
            _db.execSQL("DELETE FROM `safety_education_videos`");
            super.setTransactionSuccessful();
        } finally {
            super.endTransaction();
            // The checkpoint and VACUUM run in finally, after the transaction has ended; VACUUM is
            // skipped while an outer transaction is still open, because SQLite cannot vacuum
            // inside one.
            _db.query("PRAGMA wal_checkpoint(FULL)").close();
            if (!_db.inTransaction()) {
                _db.execSQL("VACUUM");
            }
        }
    }
    
    @Override
    public AccidentFrequencyZoneDao getAccidentFrequencyZoneDao() {
        // Unlocked fast path; the second null check inside synchronized stops two threads from
        // each creating a DAO.
        if (this.accidentFrequencyDao != null) {
            return this.accidentFrequencyDao;
        }
        synchronized (this) {
            if (this.accidentFrequencyDao == null) {
                this.accidentFrequencyDao = new AccidentFrequencyZoneDao_Impl(this);
            }
            return this.accidentFrequencyDao;
        }
    }
    
    @Override
    public SafetyEducationVideoDao getSafetyEducationVideoDao() {
        // Same double-checked pattern as the zone DAO, guarded by the same lock on this.
        if (this.safetyEducationDao != null) {
            return this.safetyEducationDao;
        }
        synchronized (this) {
            if (this.safetyEducationDao == null) {
                this.safetyEducationDao = new SafetyEducationVideoDaoImpl(this);
            }
            return this.safetyEducationDao;
        }
    }
}
