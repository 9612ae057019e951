/*
 * A Retrofit interface that posts a prepared JSON body to the logs path; the Completable completes
 * when the call succeeds.
 */
package net.fenvinex.android.logcollector.internal

import io.reactivex.Completable
import okhttp3.RequestBody
import retrofit2.http.Body
import retrofit2.http.POST

/**
 * The log server: takes a JSON array of logs.
 */
interface LogApi {
    @POST("logs")
    fun send(@Body logs: RequestBody): Completable
}
