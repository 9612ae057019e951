/*
 * Sends a typed diagnostic payload as JSON to the flavor's common data server without waiting for
 * it. postLog only captures the type and the content; submit serializes them, builds the POST and
 * enqueues it on OkHttp's dispatcher. The client and Moshi are built once, on the first submit,
 * and every request shares them.
 */
package shared.core.data.remote

import android.util.Log
import com.melvarel.agentapp.BuildConfig
import com.melvarel.agentapp.v3.base.FlavorKt
import net.fenvinex.android.architecture.core.MoshiFactory
import network.data.common.CommonDataConfig
import okhttp3.Call
import okhttp3.Callback
import okhttp3.MediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody
import okhttp3.Response
import java.io.IOException

/**
 * Posts diagnostic logs to the data server of the build's flavor as meta logs
 * ({"type": ..., "content": ...}).
 */
object DataServer {
    private const val TAG = "DataServer"
    private const val PATH = "data/common/meta"
    private val JSON = MediaType.parse("application/json; charset=utf-8")

    private val client: OkHttpClient by lazy { OkHttpClient() }
    private val moshi by lazy { MoshiFactory.buildMoshi() }

    fun postLog(type: String, content: Any): LogRequest = LogRequest(type, content)

    class LogRequest internal constructor(private val type: String, private val content: Any) {

        /** Sends the log in the background; a failure is logged and dropped. */
        fun submit() {
            // The adapter for Any serializes by runtime type, so the content may be a map, list,
            // string or number that the app's Moshi can write.
            val json = moshi.adapter(Any::class.java).toJson(mapOf("type" to type, "content" to content))
            val request = Request.Builder()
                .url(CommonDataConfig(FlavorKt.toFlavor(BuildConfig.FLAVOR)).baseUrl() + PATH)
                .post(RequestBody.create(JSON, json))
                .build()
            client.newCall(request).enqueue(object : Callback {
                override fun onFailure(call: Call, e: IOException) {
                    Log.w(TAG, "failed to post $type", e)
                }

                // Any HTTP status counts as sent; closing the response only frees the connection.
                override fun onResponse(call: Call, response: Response) {
                    response.close()
                }
            })
        }
    }
}
