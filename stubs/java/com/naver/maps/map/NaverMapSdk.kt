// Stand-in for the Naver Map SDK's NaverMapSdk: the app-wide SDK state. The map's client id comes from the
// manifest meta-data com.naver.maps.map.CLIENT_ID; without one, authorization fails and the listener hears
// of it, as the SDK reports an unauthorized client. There is no key server to check an id against.
package com.naver.maps.map

import android.content.Context
import android.content.pm.PackageManager
import android.os.Handler
import android.os.Looper

class NaverMapSdk private constructor(private val context: Context) {

    fun interface OnAuthFailedListener {
        fun onAuthFailed(exception: AuthFailedException)
    }

    class AuthFailedException(val errorCode: String, message: String) : RuntimeException(message)

    private var onAuthFailedListener: OnAuthFailedListener? = null

    fun setOnAuthFailedListener(listener: OnAuthFailedListener?) {
        onAuthFailedListener = listener
    }

    // Called when a map is created. The result is posted, so it arrives after the map's ready callbacks.
    internal fun authorize() {
        val clientId = try {
            context.packageManager.getApplicationInfo(context.packageName, PackageManager.GET_META_DATA)
                .metaData?.getString(META_DATA_CLIENT_ID)
        } catch (e: PackageManager.NameNotFoundException) {
            null
        }
        if (clientId.isNullOrBlank()) {
            Handler(Looper.getMainLooper()).post {
                onAuthFailedListener?.onAuthFailed(AuthFailedException("401", "Unauthorized client: no client id"))
            }
        }
    }

    companion object {
        private const val META_DATA_CLIENT_ID = "com.naver.maps.map.CLIENT_ID"

        private var instance: NaverMapSdk? = null

        @JvmStatic
        @Synchronized
        fun getInstance(context: Context): NaverMapSdk =
            instance ?: NaverMapSdk(context.applicationContext).also { instance = it }
    }
}
