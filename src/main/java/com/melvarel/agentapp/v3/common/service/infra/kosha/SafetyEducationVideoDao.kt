/*
 * Room access to safety_education_video, shaped like the zone DAO: an inclusive bounding-box read,
 * a row count used to detect an empty table, and an atomic swap of all rows.
 */
package com.melvarel.agentapp.v3.common.service.infra.kosha

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Transaction
import com.melvarel.agentapp.v3.common.service.infra.kosha.model.SafetyEducationVideo
import io.reactivex.Single

@Dao
interface SafetyEducationVideoDao {

    @Query("SELECT * FROM safety_education_video WHERE latitude <= :maxLat AND latitude >= :minLat AND longitude <= :maxLng AND longitude >= :minLng")
    fun findVideosInBounds(
        minLng: Double,
        maxLng: Double,
        minLat: Double,
        maxLat: Double
    ): Single<List<SafetyEducationVideo>>

    /**
     * A row whose primary key clashes with a stored row replaces it; within one list, a later
     * duplicate overwrites an earlier one.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insert(videos: List<SafetyEducationVideo>)

    @Query("DELETE FROM safety_education_video")
    fun clear()

    @Query("SELECT COUNT(id) FROM safety_education_video")
    fun count(): Single<Int>

    @Transaction
    fun replaceAll(videos: List<SafetyEducationVideo>) {
        clear()
        insert(videos)
    }
}
