// Stand-in for the Naver Map SDK's NaverMap: the map model behind a MapView. It keeps the camera, the overlays
// and the listeners, moves the camera (animated or not) and reports changes as the SDK does: onCameraChange
// with a reason for every step, onCameraIdle once the camera stops. Taps and drags come from the MapView.
// Tiles are not drawn; screen and map positions use a Web Mercator projection, without tilt or rotation.
package com.naver.maps.map

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.ValueAnimator
import android.graphics.PointF
import android.os.Handler
import android.os.Looper
import android.view.View
import android.view.animation.AccelerateDecelerateInterpolator
import com.naver.maps.geometry.LatLng
import com.naver.maps.geometry.LatLngBounds
import com.naver.maps.map.indoor.IndoorSelection
import com.naver.maps.map.indoor.IndoorView
import com.naver.maps.map.overlay.InfoWindow
import com.naver.maps.map.overlay.LocationOverlay
import com.naver.maps.map.overlay.Marker
import com.naver.maps.map.overlay.Overlay
import kotlin.math.PI
import kotlin.math.atan
import kotlin.math.cos
import kotlin.math.ln
import kotlin.math.log2
import kotlin.math.max
import kotlin.math.min
import kotlin.math.pow
import kotlin.math.sinh
import kotlin.math.tan

class NaverMap internal constructor(private val mapView: MapView, options: NaverMapOptions) {

    /**
     * Only Basic exists here; the SDK also offers Navi, Satellite, Hybrid, Terrain and None.
     */
    enum class MapType {
        Basic
    }

    fun interface OnMapClickListener {
        fun onMapClick(point: PointF, coord: LatLng)
    }

    fun interface OnCameraChangeListener {
        fun onCameraChange(reason: Int, animated: Boolean)
    }

    fun interface OnCameraIdleListener {
        fun onCameraIdle()
    }

    fun interface OnIndoorSelectionChangeListener {
        fun onIndoorSelectionChange(selection: IndoorSelection?)
    }

    val uiSettings = UiSettings(options)
    val minZoom: Double = MIN_ZOOM
    val maxZoom: Double = MAX_ZOOM

    var locationTrackingMode: LocationTrackingMode = LocationTrackingMode.None

    var cameraPosition: CameraPosition = clamp(options.cameraPosition)
        private set

    val locationOverlay = LocationOverlay()

    val projection = Projection(this)

    private val overlays = mutableListOf<Overlay>()
    private var onMapClickListener: OnMapClickListener? = null
    private val cameraChangeListeners = mutableListOf<OnCameraChangeListener>()
    private val cameraIdleListeners = mutableListOf<OnCameraIdleListener>()
    private val indoorSelectionListeners = mutableListOf<OnIndoorSelectionChangeListener>()
    private var indoorSelection: IndoorSelection? = null

    private val handler = Handler(Looper.getMainLooper())
    private var animator: ValueAnimator? = null
    private val idleNotifier = Runnable { cameraIdleListeners.toList().forEach { it.onCameraIdle() } }

    // The part of the map the view shows
    val contentBounds: LatLngBounds
        get() {
            val topLeft = fromScreenLocation(PointF(0f, 0f))
            val bottomRight = fromScreenLocation(PointF(mapView.width.toFloat(), mapView.height.toFloat()))
            return LatLngBounds(
                LatLng(bottomRight.latitude, topLeft.longitude),
                LatLng(topLeft.latitude, bottomRight.longitude)
            )
        }

    fun setOnMapClickListener(listener: OnMapClickListener?) {
        onMapClickListener = listener
    }

    fun addOnCameraChangeListener(listener: OnCameraChangeListener) {
        cameraChangeListeners += listener
    }

    fun addOnCameraIdleListener(listener: OnCameraIdleListener) {
        cameraIdleListeners += listener
    }

    fun addOnIndoorSelectionChangeListener(listener: OnIndoorSelectionChangeListener) {
        indoorSelectionListeners += listener
    }

    fun moveCamera(update: CameraUpdate) {
        cancelTransitions()
        val start = cameraPosition
        val end = clamp(update.resolve(this))
        if (update.animation == CameraAnimation.None || update.duration <= 0) {
            setCameraPosition(end, REASON_DEVELOPER, false)
            notifyIdle()
            return
        }
        animator = ValueAnimator.ofFloat(0f, 1f).apply {
            duration = update.duration
            interpolator = AccelerateDecelerateInterpolator()
            addUpdateListener { setCameraPosition(interpolate(start, end, it.animatedFraction.toDouble()), REASON_DEVELOPER, true) }
            addListener(object : AnimatorListenerAdapter() {
                override fun onAnimationEnd(animation: Animator) {
                    if (animator === animation) {
                        animator = null
                        notifyIdle()
                    }
                }
            })
            start()
        }
    }

    // Stops a running camera animation where it is
    fun cancelTransitions() {
        val running = animator ?: return
        animator = null
        running.cancel()
        notifyIdle()
    }

    // Focuses the level that shows the given indoor view; null clears the selection.
    fun setIndoorFocus(view: IndoorView?) {
        // indoorSelection starts as null, and this method is the only one that assigns it, so here
        // no level is ever focused and the listeners never hear of a change. The SDK fills in the
        // selection from its indoor map data as the camera moves.
        val current = indoorSelection
        val selection = if (view == null || current == null) {
            null
        } else {
            current.zone.levels.firstOrNull { it.view == view }?.let { IndoorSelection(current.zone, it) } ?: current
        }
        if (selection != current) {
            indoorSelection = selection
            indoorSelectionListeners.toList().forEach { it.onIndoorSelectionChange(selection) }
        }
    }

    // --------------------------------------------------
    // For the MapView and the overlays
    // --------------------------------------------------

    internal fun addOverlay(overlay: Overlay) {
        if (overlay !in overlays) overlays += overlay
        mapView.onOverlaysChanged()
    }

    internal fun removeOverlay(overlay: Overlay) {
        overlays -= overlay
        mapView.onOverlaysChanged()
    }

    internal fun showInfoWindow(infoWindow: InfoWindow, view: View) = mapView.showInfoWindow(infoWindow, view)

    internal fun positionFitting(bounds: LatLngBounds, padding: Int): CameraPosition {
        val west = mercatorX(bounds.westLongitude)
        val east = mercatorX(bounds.eastLongitude)
        val north = mercatorY(bounds.northLatitude)
        val south = mercatorY(bounds.southLatitude)
        val center = LatLng(latitudeOf((north + south) / 2), longitudeOf((west + east) / 2))
        val width = mapView.width - 2.0 * padding
        val height = mapView.height - 2.0 * padding
        // A map that is not laid out yet keeps its zoom.
        if (width <= 0 || height <= 0) return cameraPosition.copy(target = center)
        val spanX = max(east - west, 1e-12)
        val spanY = max(south - north, 1e-12)
        val zoom = log2(min(width / (spanX * tileSize()), height / (spanY * tileSize())))
        return cameraPosition.copy(target = center, zoom = zoom)
    }

    // A drag moves the camera by the finger's travel.
    internal fun scrollBy(dx: Float, dy: Float) {
        cancelTransitions()
        handler.removeCallbacks(idleNotifier)
        val center = PointF(mapView.width / 2f - dx, mapView.height / 2f - dy)
        setCameraPosition(cameraPosition.copy(target = fromScreenLocation(center)), REASON_GESTURE, false)
    }

    internal fun onGestureEnd() = notifyIdle()

    // A tap goes to the topmost clickable marker under it first, then to the map.
    internal fun onTap(point: PointF) {
        // Only markers take taps here; in the SDK, any overlay with a click listener can take
        // them, such as an info window or a shape overlay.
        val hit = overlays.filterIsInstance<Marker>()
            .filter { it.isVisible && it.clickListener != null && mapView.hitTest(it, point) }
            .sortedByDescending { it.zIndex }
        if (hit.any { it.clickListener?.onClick(it) == true }) return
        onMapClickListener?.onMapClick(point, fromScreenLocation(point))
    }

    internal fun toScreenLocation(latLng: LatLng): PointF {
        val scale = worldSize()
        val x = (mercatorX(latLng.longitude) - mercatorX(cameraPosition.target.longitude)) * scale
        val y = (mercatorY(latLng.latitude) - mercatorY(cameraPosition.target.latitude)) * scale
        return PointF((mapView.width / 2.0 + x).toFloat(), (mapView.height / 2.0 + y).toFloat())
    }

    internal fun fromScreenLocation(point: PointF): LatLng {
        val scale = worldSize()
        val x = mercatorX(cameraPosition.target.longitude) + (point.x - mapView.width / 2.0) / scale
        val y = mercatorY(cameraPosition.target.latitude) + (point.y - mapView.height / 2.0) / scale
        return LatLng(latitudeOf(y), longitudeOf(x))
    }

    // --------------------------------------------------
    // Camera
    // --------------------------------------------------

    private fun setCameraPosition(position: CameraPosition, reason: Int, animated: Boolean) {
        cameraPosition = position
        mapView.onCameraChanged()
        cameraChangeListeners.toList().forEach { it.onCameraChange(reason, animated) }
    }

    // Idle is reported once the moves of this turn of the main loop are done.
    private fun notifyIdle() {
        handler.removeCallbacks(idleNotifier)
        handler.post(idleNotifier)
    }

    private fun clamp(position: CameraPosition) = CameraPosition(
        LatLng(position.target.latitude.coerceIn(-MAX_LATITUDE, MAX_LATITUDE), position.target.longitude),
        position.zoom.coerceIn(MIN_ZOOM, MAX_ZOOM),
        position.tilt.coerceIn(0.0, MAX_TILT),
        ((position.bearing % 360.0) + 360.0) % 360.0
    )

    private fun interpolate(from: CameraPosition, to: CameraPosition, fraction: Double): CameraPosition {
        // Turns the short way round
        var turn = to.bearing - from.bearing
        if (turn > 180) turn -= 360
        if (turn < -180) turn += 360
        return clamp(
            CameraPosition(
                LatLng(
                    from.target.latitude + (to.target.latitude - from.target.latitude) * fraction,
                    from.target.longitude + (to.target.longitude - from.target.longitude) * fraction
                ),
                from.zoom + (to.zoom - from.zoom) * fraction,
                from.tilt + (to.tilt - from.tilt) * fraction,
                from.bearing + turn * fraction
            )
        )
    }

    // 256 dp tiles: the whole world is 256 dp wide at zoom 0
    private fun tileSize() = 256.0 * mapView.resources.displayMetrics.density

    private fun worldSize() = tileSize() * 2.0.pow(cameraPosition.zoom)

    private fun mercatorX(longitude: Double) = (longitude + 180.0) / 360.0

    private fun mercatorY(latitude: Double): Double {
        val radians = latitude * PI / 180.0
        return (1.0 - ln(tan(radians) + 1.0 / cos(radians)) / PI) / 2.0
    }

    private fun longitudeOf(x: Double) = x * 360.0 - 180.0

    private fun latitudeOf(y: Double) = atan(sinh(PI * (1.0 - 2.0 * y))) * 180.0 / PI

    companion object {
        const val REASON_DEVELOPER = 0
        const val REASON_GESTURE = -1

        /**
         * These limits are fixed here and also serve as minZoom and maxZoom; in the SDK, the
         * limits default to 0 and 21 and can be changed.
         */
        private const val MIN_ZOOM = 6.0
        private const val MAX_ZOOM = 20.0
        private const val MAX_TILT = 60.0
        private const val MAX_LATITUDE = 85.0511287798
    }
}
