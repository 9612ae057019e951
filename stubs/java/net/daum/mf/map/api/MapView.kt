// Stand-in for the Kakao (Daum) map SDK's MapView: the map view with its camera (centre and zoom level),
// markers, lines, circles and listeners. Tiles are not drawn (a plain background). The map's app key comes
// from the manifest meta-data com.kakao.sdk.AppKey: once attached, the view reports the key check (HTTP 200
// with a key, 401 without one) and, with a key, that the map is initialized. There is no key server to ask.
// Taps, double taps, long presses and drags reach the listeners as in the SDK. Levels run from -2 (closest)
// to 14; screen positions use a Web Mercator projection.
package net.daum.mf.map.api

import android.annotation.SuppressLint
import android.content.Context
import android.content.pm.PackageManager
import android.graphics.Color
import android.graphics.PointF
import android.util.AttributeSet
import android.view.GestureDetector
import android.view.MotionEvent
import android.widget.FrameLayout
import androidx.core.content.ContextCompat
import java.net.HttpURLConnection
import kotlin.math.PI
import kotlin.math.atan
import kotlin.math.cos
import kotlin.math.ln
import kotlin.math.log2
import kotlin.math.max
import kotlin.math.min
import kotlin.math.pow
import kotlin.math.roundToInt
import kotlin.math.sinh
import kotlin.math.tan

/**
 * Markers, polylines and circles added to this view are only kept in lists, and markers are used
 * only to hit-test taps; nothing draws any of them, unlike the SDK, which draws them on the map.
 */
open class MapView(context: Context?, attrs: AttributeSet? = null) : FrameLayout(requireNotNull(context), attrs) {

    /**
     * Only Standard exists here; the SDK's MapType also offers Satellite and Hybrid.
     */
    enum class MapType {
        Standard
    }

    interface POIItemEventListener {
        fun onPOIItemSelected(view: MapView?, item: MapPOIItem?)
        fun onCalloutBalloonOfPOIItemTouched(view: MapView?, item: MapPOIItem?)
        fun onCalloutBalloonOfPOIItemTouched(view: MapView?, item: MapPOIItem?, buttonType: MapPOIItem.CalloutBalloonButtonType?)
        fun onDraggablePOIItemMoved(view: MapView?, item: MapPOIItem?, point: MapPoint?)
    }

    interface MapViewEventListener {
        fun onMapViewInitialized(view: MapView?)
        fun onMapViewCenterPointMoved(view: MapView?, center: MapPoint?)
        fun onMapViewZoomLevelChanged(view: MapView?, zoomLevel: Int)
        fun onMapViewSingleTapped(view: MapView?, point: MapPoint?)
        fun onMapViewDoubleTapped(view: MapView?, point: MapPoint?)
        fun onMapViewLongPressed(view: MapView?, point: MapPoint?)
        fun onMapViewDragStarted(view: MapView?, point: MapPoint?)
        fun onMapViewDragEnded(view: MapView?, point: MapPoint?)
        fun onMapViewMoveFinished(view: MapView?, point: MapPoint?)
    }

    fun interface OpenAPIKeyAuthenticationResultListener {
        fun onDaumMapOpenAPIKeyAuthenticationResult(view: MapView, resultCode: Int, resultMessage: String)
    }

    private var mapType = MapType.Standard
    private var poiItemEventListener: POIItemEventListener? = null
    private var mapViewEventListener: MapViewEventListener? = null
    private var authenticationResultListener: OpenAPIKeyAuthenticationResultListener? = null

    private var center = MapPoint.mapPointWithGeoCoord(37.5666102, 126.9783881)
    var zoomLevelFloat: Float = 4f
        private set

    private val poiItems = mutableListOf<MapPOIItem>()
    private val polylines = mutableListOf<MapPolyline>()
    private val circles = mutableListOf<MapCircle>()
    private var selectedItem: MapPOIItem? = null

    private var authenticated = false
    private var destroyed = false
    private var dragging = false

    // The part of the map the view shows
    val mapPointBounds: MapPointBounds
        get() = MapPointBounds(
            fromScreen(PointF(0f, height.toFloat())),
            fromScreen(PointF(width.toFloat(), 0f))
        )

    private val gestures = GestureDetector(context, object : GestureDetector.SimpleOnGestureListener() {
        override fun onDown(e: MotionEvent) = true

        override fun onSingleTapConfirmed(e: MotionEvent): Boolean {
            val item = poiItems.lastOrNull { hitTest(it, PointF(e.x, e.y)) }
            if (item != null) {
                selectedItem = item
                poiItemEventListener?.onPOIItemSelected(this@MapView, item)
            } else {
                mapViewEventListener?.onMapViewSingleTapped(this@MapView, fromScreen(PointF(e.x, e.y)))
            }
            return true
        }

        // A double tap zooms in one level around the map centre.
        override fun onDoubleTap(e: MotionEvent): Boolean {
            mapViewEventListener?.onMapViewDoubleTapped(this@MapView, fromScreen(PointF(e.x, e.y)))
            setZoomLevelFloat(zoomLevelFloat - 1f, true)
            return true
        }

        override fun onLongPress(e: MotionEvent) {
            mapViewEventListener?.onMapViewLongPressed(this@MapView, fromScreen(PointF(e.x, e.y)))
        }

        override fun onScroll(e1: MotionEvent?, e2: MotionEvent, distanceX: Float, distanceY: Float): Boolean {
            if (!dragging) {
                dragging = true
                mapViewEventListener?.onMapViewDragStarted(this@MapView, fromScreen(PointF(e2.x, e2.y)))
            }
            center = fromScreen(PointF(width / 2f + distanceX, height / 2f + distanceY))
            mapViewEventListener?.onMapViewCenterPointMoved(this@MapView, center)
            return true
        }
    })

    init {
        setBackgroundColor(Color.rgb(0xF2, 0xEF, 0xE9))
    }

    /**
     * The type is stored but never read, so it changes nothing on screen, unlike the SDK, where it
     * switches the map's imagery.
     */
    fun setMapType(type: MapType) {
        mapType = type
    }

    fun setPOIItemEventListener(listener: POIItemEventListener?) {
        poiItemEventListener = listener
    }

    fun setMapViewEventListener(listener: MapViewEventListener?) {
        mapViewEventListener = listener
    }

    fun setOpenAPIKeyAuthenticationResultListener(listener: OpenAPIKeyAuthenticationResultListener?) {
        authenticationResultListener = listener
    }

    /**
     * The animated flag is ignored: the centre jumps at once and both move events fire right away,
     * where the SDK animates the camera when the flag is true.
     */
    fun setMapCenterPoint(point: MapPoint, animated: Boolean) {
        center = point
        mapViewEventListener?.onMapViewCenterPointMoved(this, center)
        mapViewEventListener?.onMapViewMoveFinished(this, center)
    }

    /**
     * The animated flag is ignored here as well, so the level changes at once rather than through
     * the SDK's animated zoom.
     */
    fun setZoomLevelFloat(zoomLevel: Float, animated: Boolean) {
        val level = zoomLevel.coerceIn(MIN_LEVEL, MAX_LEVEL)
        if (level == zoomLevelFloat) return
        zoomLevelFloat = level
        mapViewEventListener?.onMapViewZoomLevelChanged(this, level.roundToInt())
        mapViewEventListener?.onMapViewMoveFinished(this, center)
    }

    // Centres the box and picks the closest level at which it fits inside the padding.
    fun moveCamera(update: CameraUpdate) {
        val bottomLeft = update.bounds.bottomLeft.mapPointGeoCoord
        val topRight = update.bounds.topRight.mapPointGeoCoord
        val west = mercatorX(bottomLeft.longitude)
        val east = mercatorX(topRight.longitude)
        val north = mercatorY(topRight.latitude)
        val south = mercatorY(bottomLeft.latitude)
        val width = width - 2.0 * update.padding
        val height = height - 2.0 * update.padding
        if (width > 0 && height > 0) {
            val zoom = log2(min(width / (max(east - west, 1e-12) * tileSize()), height / (max(south - north, 1e-12) * tileSize())))
            setZoomLevelFloat((BASE_ZOOM - zoom).toFloat(), false)
        }
        setMapCenterPoint(MapPoint.mapPointWithGeoCoord(latitudeOf((north + south) / 2), longitudeOf((west + east) / 2)), false)
    }

    fun addPOIItem(item: MapPOIItem) {
        if (item !in poiItems) poiItems += item
    }

    fun addPOIItems(items: Array<MapPOIItem>) = items.forEach { addPOIItem(it) }

    // Removing the selected item drops the selection.
    fun removePOIItems(items: Array<MapPOIItem>) {
        poiItems.removeAll(items.toSet())
        if (selectedItem in items) selectedItem = null
    }

    fun selectPOIItem(item: MapPOIItem, animated: Boolean) {
        if (item in poiItems) selectedItem = item
    }

    fun deselectPOIItem(item: MapPOIItem) {
        if (selectedItem === item) selectedItem = null
    }

    fun addPolyline(polyline: MapPolyline) {
        // Polylines are only stored here and never drawn, whereas the SDK draws each added
        // polyline over the map.
        if (polyline !in polylines) polylines += polyline
    }

    fun removePolyline(polyline: MapPolyline) {
        polylines -= polyline
    }

    fun addCircle(circle: MapCircle) {
        // Circles are only stored here and never drawn, whereas the SDK draws each added circle
        // over the map.
        if (circle !in circles) circles += circle
    }

    fun removeCircle(circle: MapCircle) {
        circles -= circle
    }

    // Releases the map: everything on it is dropped and no more events are sent.
    fun onSurfaceDestroyed() {
        destroyed = true
        poiItems.clear()
        polylines.clear()
        circles.clear()
        selectedItem = null
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        if (authenticated || destroyed) return
        val appKey = try {
            context.packageManager.getApplicationInfo(context.packageName, PackageManager.GET_META_DATA)
                .metaData?.getString(META_DATA_APP_KEY)
        } catch (e: PackageManager.NameNotFoundException) {
            null
        }
        post {
            if (destroyed) return@post
            if (appKey.isNullOrBlank()) {
                authenticationResultListener?.onDaumMapOpenAPIKeyAuthenticationResult(
                    this, HttpURLConnection.HTTP_UNAUTHORIZED, "No app key in the manifest ($META_DATA_APP_KEY)"
                )
            } else {
                authenticated = true
                authenticationResultListener?.onDaumMapOpenAPIKeyAuthenticationResult(this, HttpURLConnection.HTTP_OK, "OK")
                mapViewEventListener?.onMapViewInitialized(this)
            }
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onTouchEvent(event: MotionEvent): Boolean {
        if (destroyed) return false
        gestures.onTouchEvent(event)
        if ((event.actionMasked == MotionEvent.ACTION_UP || event.actionMasked == MotionEvent.ACTION_CANCEL) && dragging) {
            dragging = false
            mapViewEventListener?.onMapViewDragEnded(this, fromScreen(PointF(event.x, event.y)))
            mapViewEventListener?.onMapViewMoveFinished(this, center)
        }
        return true
    }

    // An item is hit inside its image, placed by its anchor.
    private fun hitTest(item: MapPOIItem, point: PointF): Boolean {
        if (!item.hasMapPoint) return false
        val screen = toScreen(item.mapPoint)
        val resourceId = if (item === selectedItem) item.customSelectedImageResourceId else item.customImageResourceId
        val drawable = try {
            if (resourceId != 0) ContextCompat.getDrawable(context, resourceId) else null
        } catch (e: Exception) {
            null
        }
        val fallback = DEFAULT_ICON_SIZE_DP * resources.displayMetrics.density
        val width = drawable?.intrinsicWidth?.takeIf { it > 0 }?.toFloat() ?: fallback
        val height = drawable?.intrinsicHeight?.takeIf { it > 0 }?.toFloat() ?: fallback
        val left = screen.x - item.customImageAnchor.x * width
        val top = screen.y - item.customImageAnchor.y * height
        return point.x in left..(left + width) && point.y in top..(top + height)
    }

    private fun tileSize() = 256.0 * resources.displayMetrics.density

    // Level 4 shows about what a web map shows at zoom 14.
    private fun worldSize() = tileSize() * 2.0.pow(BASE_ZOOM - zoomLevelFloat)

    private fun toScreen(point: MapPoint): PointF {
        val coord = point.mapPointGeoCoord
        val centerCoord = center.mapPointGeoCoord
        val x = (mercatorX(coord.longitude) - mercatorX(centerCoord.longitude)) * worldSize()
        val y = (mercatorY(coord.latitude) - mercatorY(centerCoord.latitude)) * worldSize()
        return PointF((width / 2.0 + x).toFloat(), (height / 2.0 + y).toFloat())
    }

    private fun fromScreen(point: PointF): MapPoint {
        val centerCoord = center.mapPointGeoCoord
        val x = mercatorX(centerCoord.longitude) + (point.x - width / 2.0) / worldSize()
        val y = mercatorY(centerCoord.latitude) + (point.y - height / 2.0) / worldSize()
        return MapPoint.mapPointWithGeoCoord(latitudeOf(y), longitudeOf(x))
    }

    private fun mercatorX(longitude: Double) = (longitude + 180.0) / 360.0

    private fun mercatorY(latitude: Double): Double {
        val radians = latitude * PI / 180.0
        return (1.0 - ln(tan(radians) + 1.0 / cos(radians)) / PI) / 2.0
    }

    private fun longitudeOf(x: Double) = x * 360.0 - 180.0

    private fun latitudeOf(y: Double) = atan(sinh(PI * (1.0 - 2.0 * y))) * 180.0 / PI

    private companion object {
        const val META_DATA_APP_KEY = "com.kakao.sdk.AppKey"
        const val MIN_LEVEL = -2f
        const val MAX_LEVEL = 14f
        const val BASE_ZOOM = 18.0
        const val DEFAULT_ICON_SIZE_DP = 24f
    }
}
