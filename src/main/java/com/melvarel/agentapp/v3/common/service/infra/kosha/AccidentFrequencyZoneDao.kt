/*
 * Room access to accident_frequency_zone: an inclusive bounding-box read, a row count that tells
 * whether the table is filled, and an atomic swap of its whole content.
 */
package com.melvarel.agentapp.v3.common.service.infra.kosha

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Transaction
import com.melvarel.agentapp.v3.common.service.infra.kosha.model.AccidentFrequencyZone
import io.reactivex.Single

@Dao
interface AccidentFrequencyZoneDao {

    /**
     * Every bound is inclusive, so a zone lying exactly on an edge of the box is returned.
     */
    @Query("SELECT * FROM accident_frequency_zone WHERE latitude <= :maxLat AND latitude >= :minLat AND longitude <= :maxLng AND longitude >= :minLng")
    fun findZonesInBounds(
        minLng: Double,
        maxLng: Double,
        minLat: Double,
        maxLat: Double
    ): Single<List<AccidentFrequencyZone>>

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insert(locations: List<AccidentFrequencyZone>)

    @Query("DELETE FROM accident_frequency_zone")
    fun clear()

    @Query("SELECT COUNT(id) FROM accident_frequency_zone")
    fun count(): Single<Int>

    /**
     * Delete and insert share one transaction, so a failed insert leaves the old rows in place.
     */
    @Transaction
    fun replaceAll(zones: List<AccidentFrequencyZone>) {
        clear()
        insert(zones)
    }
}
