/*
 * Answers map-area queries for safety education videos and accident frequency zones from local
 * Room tables, seeding each table from a JSON file in Firebase Storage. Both methods follow the
 * same path: count the rows on the io scheduler, download and parse the JSON with Moshi only when
 * the count is zero, replace the table inside a coroutine, then run the bounding-box query. A
 * failed download, parse or write ends the Single with that error and leaves the table empty, so
 * the next call tries the download again.
 */
package com.melvarel.agentapp.v3.common.service.infra.kosha

import com.google.firebase.storage.FirebaseStorage
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.melvarel.agentapp.v3.common.service.infra.kosha.model.AccidentFrequencyZone
import com.melvarel.agentapp.v3.common.service.infra.kosha.model.SafetyEducationVideo
import io.reactivex.Single
import io.reactivex.schedulers.Schedulers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

class KoshaRepositoryImpl(
    val database: KoshaDatabase,
    val moshi: Moshi
) : SafetyDataRepository {

    // The local table is filled from Firebase Storage only when it is empty.
    override fun findSafetyVideos(
        minLng: Double,
        maxLng: Double,
        minLat: Double,
        maxLat: Double
    ): Single<List<SafetyEducationVideo>> {
        // Once the table holds any row, this method never downloads again.
        return database.safetyEducationVideoDao.count()
            .subscribeOn(Schedulers.io())
            .flatMap { count ->
                Single.create<Unit> { emitter ->
                    if (count > 0) {
                        emitter.onSuccess(Unit)
                    } else {
                        val storage = FirebaseStorage.getInstance()
                        val videoJsonRef =
                            storage.reference.child("kosha_metadata/safety_education_videos.json")
                        // getBytes loads the whole file into memory and fails, reaching the
                        // failure listener, if the file exceeds 10 * 1024 * 1024 = 10,485,760
                        // bytes.
                        videoJsonRef
                            .getBytes(10 * 1024 * 1024)
                            .addOnSuccessListener { bytes ->
                                val data = try {
                                    // Moshi gets List<SafetyEducationVideo> through
                                    // Types.newParameterizedType because the List class alone
                                    // carries no element type.
                                    moshi
                                        .adapter<List<SafetyEducationVideo>>(
                                            Types.newParameterizedType(
                                                List::class.java,
                                                SafetyEducationVideo::class.java
                                            )
                                        )
                                        .fromJson(String(bytes, Charsets.UTF_8))
                                } catch (exception: Exception) {
                                    emitter.onError(exception)
                                    return@addOnSuccessListener
                                }
                                // The Room write runs in a coroutine, off the thread that delivers
                                // the Firebase success callback; fromJson returns null for a JSON
                                // null, which requireNotNull turns into an error caught below.
                                GlobalScope.launch {
                                    try {
                                        database.safetyEducationVideoDao.replaceAll(requireNotNull(data))
                                        emitter.onSuccess(Unit)
                                    } catch (exception: Exception) {
                                        emitter.onError(exception)
                                    }
                                }
                            }
                            .addOnFailureListener {
                                // Network and storage errors, including the size limit, end the
                                // Single with the same exception.
                                emitter.onError(it)
                            }
                    }
                }.flatMap {
                    // Runs once Unit arrives, whether the table was already filled or has just
                    // been seeded; an empty JSON array leaves the table empty, so every later call
                    // downloads the file again.
                    database.safetyEducationVideoDao
                        .findVideosInBounds(minLng, maxLng, minLat, maxLat)
                }
            }
    }

    override fun findAccidentZones(
        minLng: Double,
        maxLng: Double,
        minLat: Double,
        maxLat: Double
    ): Single<List<AccidentFrequencyZone>> {
        // Same flow as findSafetyVideos, on accident_frequency_zone and
        // kosha_metadata/accident_frequency_zones.json.
        return database.accidentFrequencyZoneDao.count()
            .subscribeOn(Schedulers.io())
            .flatMap { count ->
                Single.create<Unit> { emitter ->
                    if (count > 0) {
                        emitter.onSuccess(Unit)
                    } else {
                        val storage = FirebaseStorage.getInstance()
                        val zoneJsonRef =
                            storage.reference.child("kosha_metadata/accident_frequency_zones.json")
                        zoneJsonRef
                            .getBytes(10 * 1024 * 1024)
                            .addOnSuccessListener { bytes ->
                                val data = try {
                                    moshi.adapter<List<AccidentFrequencyZone>>(
                                        Types.newParameterizedType(
                                            List::class.java,
                                            AccidentFrequencyZone::class.java
                                        )
                                    )
                                        .fromJson(String(bytes, Charsets.UTF_8))
                                } catch (exception: Exception) {
                                    emitter.onError(exception)
                                    return@addOnSuccessListener
                                }
                                GlobalScope.launch {
                                    try {
                                        // requireNotNull rejects a JSON null body; the error is
                                        // passed to the emitter rather than thrown, and the table
                                        // is left as it was.
                                        database.accidentFrequencyZoneDao.replaceAll(requireNotNull(data))
                                        emitter.onSuccess(Unit)
                                    } catch (exception: Exception) {
                                        emitter.onError(exception)
                                    }
                                }
                            }
                            .addOnFailureListener {
                                emitter.onError(it)
                            }
                    }
                }.flatMap {
                    database.accidentFrequencyZoneDao.findZonesInBounds(
                        minLng,
                        maxLng,
                        minLat,
                        maxLat
                    )
                }
            }
    }
}
