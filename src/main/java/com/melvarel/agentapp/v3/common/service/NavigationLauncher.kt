/*
 * Opens a destination in one of four external navigation apps and builds Play Store intents for
 * installing them. NavigationLauncher.createLauncher returns an implementation that maps each
 * concrete NavigationType to a Launcher. Each Launcher checks whether its app is installed and
 * enabled, then starts it through a deep link, the Kakao Navi SDK or the TMap API. The TMap
 * launcher keeps state across calls: the last Rx subscription and a cached authentication result,
 * which a successful authentication or a timed-out but working route call lets later launches
 * reuse.
 */
package com.melvarel.agentapp.v3.common.service

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import androidx.annotation.StringRes
import androidx.annotation.UiThread
import com.kakao.sdk.navi.NaviClient
import com.kakao.sdk.navi.model.CoordType
import com.kakao.sdk.navi.model.Location
import com.kakao.sdk.navi.model.RpOption
import com.kakao.sdk.navi.model.VehicleType
import com.skt.Tmap.TMapTapi
import com.melvarel.agentapp.R
import com.melvarel.agentapp.v3.common.model.NavigationType
import com.melvarel.agentapp.v3.common.model.NavigationType.ANY
import com.melvarel.agentapp.v3.common.model.NavigationType.KAKAO_MAP
import com.melvarel.agentapp.v3.common.model.NavigationType.KAKAO_NAVI
import com.melvarel.agentapp.v3.common.model.NavigationType.TMAP
import com.melvarel.agentapp.v3.common.model.NavigationType.WARREN
import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.subjects.AsyncSubject
import java.util.Date
import java.util.concurrent.TimeUnit
import java.util.concurrent.TimeoutException
import app.ui.common.DeviceUtils
import net.fenvinex.android.architecture.core.ErrorReporter

interface NavigationLauncher {

    /**
     * Type ANY picks the first installed app; any other type goes straight to its own launcher.
     */
    fun navigate(activity: Activity, name: String, latitude: Double, longitude: Double, bundle: Bundle, type: NavigationType)

    /**
     * Type ANY is rejected here because no single store page matches it.
     */
    fun getMarketIntent(type: NavigationType): Intent

    /**
     * Type ANY is true when at least one of the mapped apps is installed and enabled.
     */
    fun isAvailable(type: NavigationType): Boolean

    companion object Factory {
        fun createLauncher(context: Context): NavigationLauncher {
            return NavigationLauncherImpl(context)
        }
    }

    @UiThread
    private class NavigationLauncherImpl(context: Context) : NavigationLauncher {

        /**
         * Holds one launcher per concrete type; getValue on a type missing from this map throws
         * NoSuchElementException.
         */
        private val launchers = mapOf(
                KAKAO_NAVI to KakaoNaviLauncher(context),
                KAKAO_MAP to KakaoMapLauncher(context),
                TMAP to TmapLauncher(context),
                WARREN to WarrenLauncher(context)
        )

        override fun getMarketIntent(type: NavigationType): Intent {
            return when (type) {
                ANY -> throw IllegalArgumentException("Argument should not be type ANY")
                else -> launchers.getValue(type).getMarketIntent()
            }
        }

        override fun isAvailable(type: NavigationType): Boolean {
            return when (type) {
                ANY -> when {
                    // The isNotEmpty check guards the any() call, but it can never fail because
                    // the map is built with four fixed entries.
                    launchers.isNotEmpty() -> launchers.values.any { it.isInstalled() }
                    else -> false
                }
                else -> launchers.getValue(type).isInstalled()
            }
        }

        override fun navigate(activity: Activity, name: String, latitude: Double, longitude: Double, bundle: Bundle, type: NavigationType) {
            when (type) {
                ANY -> {
                    // find navi installed in the device
                    // prefer the apps in the following order:
                    // no. 1 KakaoNavi, no. 2 KakaoMap, no. 3 TMap, no. 4 Warren
                    val launcher = when {
                        // The preference order is set by this when chain, not by the map's
                        // iteration order.
                        launchers.getValue(KAKAO_NAVI).isInstalled() -> launchers.getValue(KAKAO_NAVI)
                        launchers.getValue(KAKAO_MAP).isInstalled() -> launchers.getValue(KAKAO_MAP)
                        launchers.getValue(TMAP).isInstalled() -> launchers.getValue(TMAP)
                        launchers.getValue(WARREN).isInstalled() -> launchers.getValue(WARREN)
                        else -> launchers.getValue(KAKAO_NAVI)
                    }

                    // When nothing is installed, the chain falls back to the Kakao Navi launcher,
                    // so launch still runs against an app that is absent.
                    launcher.launch(activity, name, latitude, longitude, bundle)
                }
                else -> launchers.getValue(type).launch(activity, name, latitude, longitude, bundle)
            }
        }
    }

    /**
     * An installed check, a route launch and a store intent for one navigation app; each launcher
     * decides which of the name and bundle arguments it uses.
     */
    interface Launcher {
        fun isInstalled(): Boolean
        fun launch(activity: Activity, name: String, latitude: Double, longitude: Double, bundle: Bundle)
        fun getMarketIntent(): Intent
    }

    private class KakaoNaviLauncher(private val context: Context) : Launcher {
        private val packageName = context.getString(R.string.package_name_kakao_navi)

        override fun isInstalled(): Boolean {
            return NaviClient.instance.isKakaoNaviInstalled(context)
        }

        override fun launch(activity: Activity, name: String, latitude: Double, longitude: Double, bundle: Bundle) {
            NaviServiceEvent.KakaoNaviEvent.send()
            // The SDK Location takes x as longitude and y as latitude, both as strings; for
            // example, latitude 37.5 and longitude 127.0 become Location(name, "127.0", "37.5").
            activity.startActivity(NaviClient.instance.navigateIntent(Location(name, longitude.toString(), latitude.toString()),
                    com.kakao.sdk.navi.model.NaviOption(coordType = CoordType.WGS84, vehicleType = vehicleType, rpOption = routeOption)))
            DeviceUtils.makeToast(activity, R.string.navigation_kakao_navi_initializing)
        }

        /**
         * Tries the Play Store app scheme first; if no activity resolves it, a browser URL for the
         * same package is used instead.
         */
        override fun getMarketIntent(): Intent {
            val uri = "market://details?id=" + packageName
            var pkgIntent = Intent(Intent.ACTION_VIEW, Uri.parse(uri))
            if (pkgIntent.resolveActivity(context.packageManager) == null) {
                val webIntent = "http://play.google.com/store/apps/details?id=" + packageName
                pkgIntent = Intent(Intent.ACTION_VIEW, Uri.parse(webIntent))
            }
            // NEW_TASK lets the intent be started from a non-Activity context such as the
            // application context.
            pkgIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            return pkgIntent
        }

        /**
         * Every Kakao Navi route is requested for a two-wheel vehicle using the shortest-route
         * option.
         */
        companion object {
            private val vehicleType = VehicleType.TWO_WHEEL
            private val routeOption = RpOption.SHORTEST
        }
    }

    @UiThread
    private class KakaoMapLauncher(private val context: Context) : Launcher {
        private val packageName = context.getString(R.string.package_name_kakao_map)

        /**
         * A missing package (NameNotFoundException) and an installed but disabled app both count
         * as not installed.
         */
        override fun isInstalled(): Boolean {
            val info = try {
                context.packageManager?.getPackageInfo(packageName, 0)
            } catch (e: PackageManager.NameNotFoundException) {
                null
            }
            return info?.applicationInfo?.enabled ?: false
        }

        override fun launch(activity: Activity, name: String, latitude: Double, longitude: Double, bundle: Bundle) {
            NaviServiceEvent.KakaoMapEvent.send()
            val uri = Uri.parse("daummaps://route?ep=$latitude,$longitude&by=CAR")
            activity.startActivity(Intent(Intent.ACTION_VIEW, uri))
            DeviceUtils.makeToast(activity, R.string.navigation_kakao_map_initializing)
        }

        override fun getMarketIntent(): Intent {
            val uri = "market://details?id=" + packageName
            var pkgIntent = Intent(Intent.ACTION_VIEW, Uri.parse(uri))
            if (pkgIntent.resolveActivity(context.packageManager) == null) {
                val webIntent = "http://play.google.com/store/apps/details?id=" + packageName
                pkgIntent = Intent(Intent.ACTION_VIEW, Uri.parse(webIntent))
            }
            pkgIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            return pkgIntent
        }
    }

    @UiThread
    class TmapLauncher(private val context: Context) : Launcher {

        companion object {

        }

        private val mainHandler by lazy { Handler(Looper.getMainLooper()) }

        /**
         * The subscription from the latest launch, disposed at the start of the next launch so
         * that two route flows never run together.
         */
        private var disposable: Disposable? = null
        /**
         * Caches the authentication outcome across launches. It never emits items: it only
         * completes on success or errors on failure, and it is replaced once it holds an error.
         */
        private var routeSubject: AsyncSubject<TMapTapi>? = null

        private val ktPackageName = context.getString(R.string.package_name_tmap_kt)
        private val sktPackageName = context.getString(R.string.package_name_tmap_skt)

        /**
         * Builds a fresh API object with the key set but no listener; it is used only to invoke
         * the route after the authentication outcome is known.
         */
        private fun createApi(context: Context): TMapTapi {
            val api = TMapTapi(context)
            api.setSKTmapAuthentication(context.getString(R.string.tmap_api_key))
            return api
        }

        /**
         * The defer wrapper re-reads routeSubject on every subscription, so each launch sees the
         * cached state as it is at that moment.
         */
        private fun createRouteCompletable(): Completable = Completable.defer {
            synchronized(this) {
                // a failed authentication is retried, a successful one is reused
                if (routeSubject == null || routeSubject?.hasThrowable() == true) {
                    routeSubject = AsyncSubject.create()

                    val api = TMapTapi(context)
                    // The two callbacks settle the subject at most once, and they do so under the
                    // same lock as the replacement code, so a late callback cannot overwrite an
                    // earlier result.
                    api.setOnAuthenticationListener(object : TMapTapi.OnAuthenticationListenerCallback {
                        override fun SKTmapApikeyFailed(msg: String?) {
                            synchronized(this@TmapLauncher) {
                                routeSubject?.apply {
                                    if (!hasComplete() && !hasThrowable()) {
                                        onError(Exception(msg))
                                    }
                                }
                            }
                        }

                        override fun SKTmapApikeySucceed() {
                            synchronized(this@TmapLauncher) {
                                routeSubject?.apply {
                                    if (!hasComplete() && !hasThrowable()) {
                                        onComplete()
                                    }
                                }
                            }
                        }
                    })
                    api.setSKTmapAuthentication(context.getString(R.string.tmap_api_key))
                }

                // Because the subject never emits items, timeout fires after 3000 ms unless the
                // subject completes or errors first. An already completed cached subject finishes
                // at once.
                return@defer requireNotNull(routeSubject)
                        .observeOn(AndroidSchedulers.mainThread())
                        // no emission will happen, so just rely on timeout
                        .timeout(3000L, TimeUnit.MILLISECONDS)
                        .observeOn(AndroidSchedulers.mainThread())
                        .ignoreElements()
            }
        }

        private fun showResourceMessage(@StringRes textResId: Int) {
            val message = context.getString(textResId)
            showMessage(message)
        }

        /**
         * Off the main thread, the message is posted to the main looper; there the re-entrant call
         * passes the thread check and shows the toast.
         */
        private fun showMessage(message: String) {
            if (Looper.myLooper() == Looper.getMainLooper()) {
                DeviceUtils.showToast(context, LayoutInflater.from(context), message)
            } else {
                mainHandler.post { showMessage(message) }
            }
        }

        /**
         * The first package is checked first, and the second is queried only when the first is
         * missing or disabled.
         */
        override fun isInstalled(): Boolean {
            val ktInfo = try {
                context.packageManager?.getPackageInfo(ktPackageName, 0)
            } catch (e: PackageManager.NameNotFoundException) {
                null
            }

            val ktEnabled = ktInfo?.applicationInfo?.enabled ?: false

            return if (ktEnabled) {
                true
            } else {
                val sktInfo = try {
                    context.packageManager?.getPackageInfo(sktPackageName, 0)
                } catch (e: PackageManager.NameNotFoundException) {
                    null
                }

                sktInfo?.applicationInfo?.enabled ?: false
            }
        }

        /**
         * Emits Initializing first, then exactly one more result: InvokeFailed when authentication
         * completes, or Failure when it errors or times out.
         */
        override fun launch(activity: Activity, name: String, latitude: Double, longitude: Double, bundle: Bundle) {
            // Cancels any earlier flow still running, so an earlier launch can no longer show its
            // results or call invokeRoute.
            disposable?.apply {
                if (!isDisposed) {
                    disposable?.dispose()
                }
            }

            val source: Observable<RouteResult> =
                    Observable.just<RouteResult>(RouteResult.Initializing)
                            .flatMap {
                                // onErrorReturn turns authentication errors and timeouts into a
                                // Failure value, so they reach onNext instead of the error
                                // handler.
                                createRouteCompletable()
                                        .andThen(Observable.just<RouteResult>(RouteResult.InvokeFailed))
                                        .onErrorReturn(RouteResult::Failure)
                            }
                            .startWith(RouteResult.Initializing)
                            .observeOn(AndroidSchedulers.mainThread())

            disposable = source.subscribe(onNext@{
                // Results that arrive after the activity started finishing are dropped, so no
                // toast or route call runs for a closing screen.
                if (activity.isFinishing) {
                    return@onNext
                }

                when (it) {
                    RouteResult.Initializing -> showResourceMessage(R.string.navigation_tmap_navi_initializing)
                    is RouteResult.Failure -> {
                        NaviServiceEvent.TmapEvent.send()
                        val api = createApi(context)
                        // A timeout alone is not treated as an error: the route is still
                        // attempted. If invokeRoute returns true, routeSubject is swapped for an
                        // already completed subject so that later launches skip the 3 s wait.
                        if (it.throwable is TimeoutException && api.invokeRoute(name, longitude.toFloat(), latitude.toFloat())) {
                            synchronized(this@TmapLauncher) {
                                val subject = AsyncSubject.create<TMapTapi>()
                                subject.onComplete()
                                routeSubject = subject
                            }
                            return@onNext
                        } else {
                            // Authentication errors, non-timeout failures and a failed route call
                            // after a timeout all end here, and the throwable's message is placed
                            // into the string resource.
                            val message = context.getString(R.string.navigation_tmap_navi_error, it.throwable.message)
                            showMessage(message)
                            ErrorReporter.nonFatal(it.throwable)
                        }
                    }
                    // This branch runs after authentication succeeded; coordinates are passed to
                    // invokeRoute as floats, longitude first, so 127.0 and 37.5 become 127.0f and
                    // 37.5f.
                    RouteResult.InvokeFailed -> {
                        NaviServiceEvent.TmapEvent.send()
                        val api = createApi(context)
                        if (api.invokeRoute(name, longitude.toFloat(), latitude.toFloat())) {
                            return@onNext
                        } else {
                            val message = context.getString(R.string.navigation_tmap_navi_error,
                                    "Failed to invoke route")
                            showMessage(message)
                            ErrorReporter.nonFatal(IllegalArgumentException(
                                    "Failed to invoke route: $name, $latitude, $longitude"))
                        }
                    }
                }
            }, { ErrorReporter.nonFatal(it) })
        }

        /**
         * Only the first package name is used for the store link, although isInstalled also
         * accepts the second.
         */
        override fun getMarketIntent(): Intent {
            val uri = "market://details?id=" + ktPackageName
            var pkgIntent = Intent(Intent.ACTION_VIEW, Uri.parse(uri))
            if (pkgIntent.resolveActivity(context.packageManager) == null) {
                val webIntent = "http://play.google.com/store/apps/details?id=" + ktPackageName
                pkgIntent = Intent(Intent.ACTION_VIEW, Uri.parse(webIntent))
            }
            pkgIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            return pkgIntent
        }

        /**
         * The values that the TMap launch flow passes to its subscriber: a progress marker, an
         * error-wrapped result and a marker for a completed authentication.
         */
        sealed class RouteResult {
            data class Failure(val throwable: Throwable) : RouteResult()
            object InvokeFailed : RouteResult()
            object Initializing : RouteResult()
        }
    }

    @UiThread
    private class WarrenLauncher(private val context: Context) : Launcher {
        private val packageName = context.getString(R.string.package_name_warren)

        override fun isInstalled(): Boolean {
            val info = try {
                context.packageManager?.getPackageInfo(packageName, 0)
            } catch (e: PackageManager.NameNotFoundException) {
                null
            }
            return info?.applicationInfo?.enabled ?: false
        }

        override fun launch(activity: Activity, name: String, latitude: Double, longitude: Double, bundle: Bundle) {
            NaviServiceEvent.DefaultNaviEvent.send()
            // The base link carries latitude, then longitude; optional bundle values are added
            // after it as extra query parameters.
            val uri = StringBuilder("mywarrenmaps://route?ep=$latitude,$longitude")

            // A key that is present with a null value is skipped, and the store name string is
            // appended exactly as it is stored.
            if (bundle.containsKey("store_name") && bundle.get("store_name") != null) {
                uri.append("&sn=")
                uri.append(bundle.getString("store_name"))
            }

            if (bundle.containsKey("requested_pickup_at") && bundle.get("requested_pickup_at") != null) {
                // The value must be a Date, or this cast throws ClassCastException. Its epoch
                // milliseconds are appended, so a Date at 1000 ms adds "&pt=1000".
                val pickupTime = bundle.get("requested_pickup_at") as Date
                uri.append("&pt=")
                uri.append(pickupTime.time)
            }

            if (bundle.containsKey("expected_at") && bundle.get("expected_at") != null) {
                val arrivalTime = bundle.get("expected_at") as Date
                uri.append("&dt=")
                uri.append(arrivalTime.time)
            }

            activity.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(uri.toString())))
            DeviceUtils.makeToast(activity, R.string.navigation_warren_initializing)
        }

        override fun getMarketIntent(): Intent {
            val uri = "market://details?id=" + packageName
            var pkgIntent = Intent(Intent.ACTION_VIEW, Uri.parse(uri))
            if (pkgIntent.resolveActivity(context.packageManager) == null) {
                val webIntent = "http://play.google.com/store/apps/details?id=" + packageName
                pkgIntent = Intent(Intent.ACTION_VIEW, Uri.parse(webIntent))
            }
            pkgIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            return pkgIntent
        }
    }
}
