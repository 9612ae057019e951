// Stand-in for the T map SDK's TMapTapi: authenticates the app's key and asks the T map app for a route.
// There is no key server: a non-blank key passes, a blank one fails, reported on the main thread as the SDK
// does. invokeRoute starts T map only when it is installed, and otherwise returns false.
package com.skt.Tmap

import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Handler
import android.os.Looper

class TMapTapi(context: Context) {

    interface OnAuthenticationListenerCallback {
        fun SKTmapApikeySucceed()
        fun SKTmapApikeyFailed(msg: String?)
    }

    private val context = context.applicationContext
    private var listener: OnAuthenticationListenerCallback? = null
    private var apiKey: String? = null

    fun setOnAuthenticationListener(listener: OnAuthenticationListenerCallback?) {
        this.listener = listener
    }

    fun setSKTmapAuthentication(apiKey: String?) {
        this.apiKey = apiKey
        Handler(Looper.getMainLooper()).post {
            if (apiKey.isNullOrBlank()) {
                listener?.SKTmapApikeyFailed("Invalid API key")
            } else {
                listener?.SKTmapApikeySucceed()
            }
        }
    }

    // Starts T map with a route to (x = longitude, y = latitude). False when no key was set or T map is
    // not installed.
    fun invokeRoute(name: String, x: Float, y: Float): Boolean {
        if (apiKey.isNullOrBlank()) return false
        val tmapPackage = TMAP_PACKAGES.firstOrNull { isInstalled(it) } ?: return false
        val uri = Uri.Builder()
            .scheme("tmap")
            .authority("route")
            .appendQueryParameter("goalname", name)
            .appendQueryParameter("goalx", x.toString())
            .appendQueryParameter("goaly", y.toString())
            .build()
        context.startActivity(
            Intent(Intent.ACTION_VIEW, uri).setPackage(tmapPackage).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        )
        return true
    }

    private fun isInstalled(packageName: String): Boolean = try {
        context.packageManager.getPackageInfo(packageName, 0).applicationInfo?.enabled ?: false
    } catch (e: PackageManager.NameNotFoundException) {
        false
    }

    private companion object {
        val TMAP_PACKAGES = listOf("com.skt.tmap.ku", "com.kt.tmap")
    }
}
