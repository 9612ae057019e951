package app.info

import android.app.Activity
import android.content.Context
import android.location.Location
import com.google.android.gms.location.FusedLocationProviderClient
import com.google.android.gms.location.LocationCallback
import com.google.android.gms.location.LocationServices
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks
import java.lang.reflect.Proxy
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements

/**
 * The phone's fused location, a Google Play service that Robolectric's host lacks: the phone knows where it is
 * ([location]); location lookups answer with it, the callbacks of location updates are kept in [callbacks] (to feed
 * them the phone's fixes) and other requests succeed without effect.
 */
@Implements(LocationServices::class)
class ShadowLocationServices {
    companion object {
        var location: Location? = null
        val callbacks = mutableListOf<LocationCallback>()

        @JvmStatic @Implementation
        fun getFusedLocationProviderClient(context: Context): FusedLocationProviderClient = client()

        @JvmStatic @Implementation
        fun getFusedLocationProviderClient(activity: Activity): FusedLocationProviderClient = client()

        private fun client() = Proxy.newProxyInstance(FusedLocationProviderClient::class.java.classLoader,
            arrayOf(FusedLocationProviderClient::class.java)) { _, method, args ->
            val callback = args?.firstOrNull { it is LocationCallback } as LocationCallback?
            when {
                method.name == "requestLocationUpdates" && callback != null -> Tasks.forResult<Any?>(null).also { callbacks += callback }
                method.name == "removeLocationUpdates" && callback != null -> Tasks.forResult<Any?>(null).also { callbacks -= callback }
                method.name == "getLastLocation" || method.name == "getCurrentLocation" -> Tasks.forResult(location)
                method.returnType == Task::class.java -> Tasks.forResult<Any?>(null)
                else -> null
            }
        } as FusedLocationProviderClient
    }
}
