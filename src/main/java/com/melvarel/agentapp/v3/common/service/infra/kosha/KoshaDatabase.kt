/*
 * Declares the Room database that holds the zone and video tables at schema version 1, and builds
 * it on the kosha.db file.
 */
package com.melvarel.agentapp.v3.common.service.infra.kosha

import android.content.Context
import androidx.room.Database
import androidx.room.Room
import androidx.room.RoomDatabase
import com.melvarel.agentapp.v3.common.service.infra.kosha.model.AccidentFrequencyZone
import com.melvarel.agentapp.v3.common.service.infra.kosha.model.SafetyEducationVideo

@Database(
    entities = [
        AccidentFrequencyZone::class,
        SafetyEducationVideo::class
    ],
    version = 1
)
abstract class KoshaDatabase : RoomDatabase() {

    abstract val accidentFrequencyZoneDao: AccidentFrequencyZoneDao
    abstract val safetyEducationVideoDao: SafetyEducationVideoDao

    companion object {
        /**
         * Each call builds a new database instance on kosha.db; the module calls it only from its
         * singleton provider.
         */
        fun create(applicationContext: Context) =
            Room.databaseBuilder(
                applicationContext,
                KoshaDatabase::class.java,
                "kosha.db"
            ).build()
    }
}
