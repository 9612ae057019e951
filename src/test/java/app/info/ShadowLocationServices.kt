/*
 * Replaces the Play services location entry points under Robolectric. Both client getters return
 * dynamic proxies whose behaviour reads the companion's mutable state. A test therefore sets
 * `location` before the screen asks for it, and clears `callbacks` afterwards. Each proxy call is
 * dispatched by method name alone, so every overload of a method behaves alike.
 */
package app.info

import android.app.Activity
import android.content.Context
import android.location.Location
import android.os.Handler
import android.os.Looper
import com.google.android.gms.location.FusedLocationProviderClient
import com.google.android.gms.location.LocationCallback
import com.google.android.gms.location.LocationResult
import com.google.android.gms.location.LocationServices
import com.google.android.gms.location.SettingsClient
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks
import java.lang.reflect.Proxy
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements

/**
 * The phone's fused location, a Google Play service that Robolectric's host lacks: the phone knows where it is
 * ([location]); location lookups answer with it, a request for updates gets it once, the callbacks of location
 * updates are kept in [callbacks] (to feed them the phone's fixes), the location settings check passes, and other
 * requests succeed without effect.
 */
@Implements(LocationServices::class)
class ShadowLocationServices {
    companion object {
        /**
         * Read at every call rather than when a proxy is made, so a change also affects clients
         * that were already handed out.
         */
        var location: Location? = null
        /**
         * Only registration and removal with a callback argument change this list; nothing in the
         * shadow calls these callbacks again later.
         */
        val callbacks = mutableListOf<LocationCallback>()

        @JvmStatic @Implementation
        fun getFusedLocationProviderClient(context: Context): FusedLocationProviderClient = client()

        @JvmStatic @Implementation
        fun getFusedLocationProviderClient(activity: Activity): FusedLocationProviderClient = client()

        @JvmStatic @Implementation
        fun getSettingsClient(context: Context): SettingsClient = settings()

        @JvmStatic @Implementation
        fun getSettingsClient(activity: Activity): SettingsClient = settings()

        /**
         * A new proxy is made per getter call, but all of them share the same companion state.
         */
        private fun client() = Proxy.newProxyInstance(FusedLocationProviderClient::class.java.classLoader,
            arrayOf(FusedLocationProviderClient::class.java)) { _, method, args ->
            val callback = args?.filterIsInstance<LocationCallback>()?.firstOrNull()
            val fix = location
            if (method.name == "requestLocationUpdates" && callback != null && fix != null) {
                // Posted rather than called directly, so the fix reaches the callback on the main
                // looper only after the caller has its Task back.
                Handler(Looper.getMainLooper()).post { callback.onLocationResult(LocationResult.create(listOf(fix))) }
            }
            when {
                method.name == "requestLocationUpdates" && callback != null -> Tasks.forResult<Any?>(null).also { callbacks += callback }
                method.name == "removeLocationUpdates" && callback != null -> Tasks.forResult<Any?>(null).also { callbacks -= callback }
                // The Task holds null when no location is set; that is how a phone without a known
                // position is modelled.
                method.name == "getLastLocation" || method.name == "getCurrentLocation" -> Tasks.forResult(location)
                method.returnType == Task::class.java -> Tasks.forResult<Any?>(null)
                else -> null
            }
        } as FusedLocationProviderClient

        private fun settings() = Proxy.newProxyInstance(SettingsClient::class.java.classLoader,
            arrayOf(SettingsClient::class.java)) { _, method, _ ->
            if (method.returnType == Task::class.java) Tasks.forResult<Any?>(null) else null
        } as SettingsClient
    }
}
