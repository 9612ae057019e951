// Stand-in for Cloud Storage for Firebase's StorageReference: a path in a bucket. getBytes downloads the
// object (GET <server>/o/<path>?alt=media) on a background thread; the task's listeners run on the main
// thread, as the SDK's do.
package com.google.firebase.storage

import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.TaskCompletionSource
import java.io.ByteArrayOutputStream
import java.io.IOException
import java.net.HttpURLConnection
import java.net.URL
import java.net.URLEncoder
import java.util.concurrent.Executors

class StorageReference internal constructor(private val server: String, val path: String) {

    fun child(pathString: String): StorageReference {
        val joined = (path.split('/') + pathString.split('/')).filter { it.isNotEmpty() }.joinToString("/")
        return StorageReference(server, joined)
    }

    // Fails with IndexOutOfBoundsException when the object is larger than maxDownloadSizeBytes.
    fun getBytes(maxDownloadSizeBytes: Long): Task<ByteArray> {
        val source = TaskCompletionSource<ByteArray>()
        executor.execute {
            try {
                source.setResult(download(maxDownloadSizeBytes))
            } catch (e: Exception) {
                source.setException(e)
            }
        }
        return source.task
    }

    private fun download(maxBytes: Long): ByteArray {
        val url = URL("$server/o/" + URLEncoder.encode(path, "UTF-8").replace("+", "%20") + "?alt=media")
        // No auth token is sent here, unlike the SDK, which adds the signed-in user's Firebase ID
        // token to the request.
        val connection = url.openConnection() as HttpURLConnection
        try {
            val code = connection.responseCode
            // Any code outside 200 to 299 fails here with an IOException, where the SDK fails with
            // a StorageException.
            if (code !in 200..299) throw IOException("Object $path: HTTP $code")
            val out = ByteArrayOutputStream()
            connection.inputStream.use { input ->
                val buffer = ByteArray(8192)
                while (true) {
                    val read = input.read(buffer)
                    if (read < 0) break
                    if (out.size() + read > maxBytes) {
                        throw IndexOutOfBoundsException("the maximum allowed buffer size was exceeded.")
                    }
                    out.write(buffer, 0, read)
                }
            }
            return out.toByteArray()
        } finally {
            connection.disconnect()
        }
    }

    private companion object {
        val executor = Executors.newCachedThreadPool { Thread(it, "firebase-storage").apply { isDaemon = true } }
    }
}
