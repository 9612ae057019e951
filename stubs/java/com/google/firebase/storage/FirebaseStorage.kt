// Stand-in for Cloud Storage for Firebase's FirebaseStorage: the storage bucket of the default FirebaseApp
// (its options' storageBucket). A bucket given as an http(s) URL is used as the download server, the way
// the SDK talks to an emulator; any other bucket name is read from the Firebase Storage servers, whose host,
// like the app's other fixed hosts, is the configured server when one is set (ServerUrl).
package com.google.firebase.storage

import com.google.firebase.FirebaseApp
import lib.client.core.network.infra.config.ServerUrl

class FirebaseStorage private constructor(private val bucket: String?) {

    // The root of the bucket. Throws when the app has no bucket configured.
    val reference: StorageReference
        get() {
            check(!bucket.isNullOrBlank()) { "FirebaseApp was not initialized with a bucket name." }
            return StorageReference(downloadBase(bucket), "")
        }

    private fun downloadBase(bucket: String): String = when {
        bucket.startsWith("http://") || bucket.startsWith("https://") -> bucket.trimEnd('/')
        else -> ServerUrl.resolve("https://firebasestorage.googleapis.com/v0/b/" + bucket.removePrefix("gs://").trimEnd('/'))
    }

    companion object {
        @JvmStatic
        fun getInstance(): FirebaseStorage =
            FirebaseStorage(FirebaseApp.getInstance().options.storageBucket)
    }
}
