/*
 * Draws delivery orders, the agent's position and accident zones on a Kakao MapView and reports
 * map events back through the MapController callbacks. Camera moves, marker updates and zone
 * drawing all go through runWhenReady. Until API key authentication succeeds, they wait in
 * pendingMapActions, keyed by kind, and are replayed once the state becomes Ready. Each order
 * becomes an OrderRoute that owns a pick-up marker, a delivery marker and a polyline between them.
 * Marker taps and map gestures feed back into selection, the order-tap callback and the tracking
 * flag.
 */
package com.melvarel.agentapp.v3.component.map

import android.content.Context
import android.location.Location
import android.util.TypedValue
import android.view.ViewGroup
import android.view.ViewGroup.LayoutParams.MATCH_PARENT
import android.widget.FrameLayout
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.OnLifecycleEvent
import com.melvarel.agentapp.R
import com.melvarel.agentapp.v3.common.model.OrderUrgency
import com.melvarel.agentapp.v3.common.model.createUrgencyFactory
import com.melvarel.agentapp.v3.common.service.ExperimentConfig
import com.melvarel.agentapp.v3.common.service.infra.kosha.model.AccidentFrequencyZone
import java.net.HttpURLConnection
import java.util.Date
import kotlin.math.roundToInt
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch
import net.daum.mf.map.api.CameraUpdateFactory
import net.daum.mf.map.api.MapCircle
import net.daum.mf.map.api.MapPOIItem
import net.daum.mf.map.api.MapPoint
import net.daum.mf.map.api.MapPointBounds
import net.daum.mf.map.api.MapPolyline
import net.daum.mf.map.api.MapView
import net.fenvinex.android.network.lastmile.common.model.LatLngDto
import net.fenvinex.android.network.lastmile.common.model.OrderDto

/**
 * MapController backed by a MapView that is attached to the view group from getParentViewGroup
 * during ON_CREATE.
 */
class KakaoOrderMap(private val context: Context, private val experimentConfig: ExperimentConfig, private val getParentViewGroup: () -> ViewGroup) : MapController {

    /**
     * Last POI item tapped, or null after a blank-map tap or clearSelection;
     * OrderRoute.updateMarkers reselects a re-added marker if it matches this reference.
     */
    private var selectedMarker: MapPOIItem? = null
    private var stateListener: ((BaseMapState.MapState) -> Unit)? = null
    private var zoomListener: ((Float) -> Unit)? = null
    private var orderTapListener: ((OrderTask?) -> Unit)? = null
    private var trackingModeListener: ((TrackingMode, TrackingMode) -> Unit)? = null
    override fun setOnMapStateChanged(listener: ((BaseMapState.MapState) -> Unit)?) { stateListener = listener }
    override fun setOnBearingListener(listener: ((Float) -> Unit)?) { zoomListener = listener }
    override fun setOnOrderClickListener(listener: ((OrderTask?) -> Unit)?) { orderTapListener = listener }
    override fun setOnTrackingModeListener(listener: ((TrackingMode?, TrackingMode) -> Unit)?) { trackingModeListener = listener }

    private var onMapMoved: (() -> Unit)? = null
    override fun setOnMapIdleListener(listener: (() -> Unit)?) { onMapMoved = listener }

    /**
     * Lazy because the three listener properties are declared further down and Kotlin initializes
     * properties in declaration order; an eager initializer here would register them while they
     * are still null.
     */
    private val mapView: MapView by lazy {
        CachedMapView(context).apply {
            setMapType(MapView.MapType.Standard)
            setPOIItemEventListener(poiItemListener)
            setMapViewEventListener(mapViewListener)
            setOpenAPIKeyAuthenticationResultListener(openApiKeyListener)
        }
    }

    /**
     * Read by every OrderRoute when choosing icons and line colors, so it must be assigned in
     * onCreate before any route is built.
     */
    private lateinit var appThemeSet: ExperimentConfig.AbuseMode

    /**
     * 40dp converted to whole pixels and used as the padding when fitting bounds, e.g. 80px on a
     * display with density 2.0.
     */
    private val iconSizePixels by lazy {
        TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 40f, context.resources.displayMetrics).roundToInt()
    }

    private var tracking = false

    /**
     * Starts as Loading and changes only through openApiKeyListener, so actions queue until key
     * authentication answers.
     */
    private var mapState: BaseMapState.MapState = BaseMapState.MapState.Loading
    override fun isEnabled(): Boolean = false

    /**
     * Keyed by the MAP_ACTION_* constants, so at most one pending action exists per kind of
     * request.
     */
    private val pendingMapActions = mutableMapOf<Int, () -> Unit>()
    private val orderRoutes = mutableListOf<OrderRoute>()

    /**
     * The bearing listener is held in zoomListener and is called once here with 0 after the map
     * view is added.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_CREATE)
    fun onCreate() {
        appThemeSet = experimentConfig.getMode()
        getParentViewGroup().addView(mapView, FrameLayout.LayoutParams(MATCH_PARENT, MATCH_PARENT))
        zoomListener?.invoke(0f)
    }

    override fun reset() {

    }

    /**
     * Only removes the visual selection; each route's isSelected stays as it is until the next
     * updateOrders call.
     */
    override fun clearSelection() {
        orderRoutes.filter { it.isSelected }.forEach {
            mapView.deselectPOIItem(it.pickUpMarker)
            mapView.deselectPOIItem(it.deliveryMarker)
        }
        selectedMarker = null
    }

    /**
     * With one point it centers at a fixed zoom: zoomToFloat(0.78) = (1 - 0.78) * 14 = 3.08. With
     * several points it fits their bounds with iconSizePixels padding. An empty list does nothing.
     */
    override fun fitCameraToPoints(points: List<LatLngDto>, animate: Boolean) {
        runWhenReady(MAP_ACTION_MOVE_TO_POINTS) {
            if (points.size == 1) {
                mapView.setZoomLevelFloat(zoomToFloat(0.78), animate)
                mapView.setMapCenterPoint(points.first().run { MapPoint.mapPointWithGeoCoord(latitude, longitude) }, animate)
            } else if (points.isNotEmpty()) {
                val bounds = MapPointBounds(points.map { MapPoint.mapPointWithGeoCoord(it.latitude, it.longitude) }.toTypedArray())
                mapView.moveCamera(CameraUpdateFactory.newMapPointBounds(bounds, iconSizePixels))
            }
        }
    }

    /**
     * A null zoomLevel keeps the current zoom and only moves the center.
     */
    override fun moveCamera(position: LatLngDto, zoomLevel: Double?, animate: Boolean) {
        runWhenReady(MAP_ACTION_MOVE_TO_POINT) {
            zoomLevel?.let {
                mapView.setZoomLevelFloat(zoomToFloat(it), animate)
            }
            mapView.setMapCenterPoint(MapPoint.mapPointWithGeoCoord(position.latitude, position.longitude), animate)
        }
    }

    private var agentMarker: MapPOIItem? = null

    /**
     * The marker is created and added to the map once; later calls only move it, so agentName and
     * the callout setting take effect only on the first call.
     */
    override fun updateAgentLocation(agentName: String, location: Location, bearing: Float) {
        runWhenReady(MAP_ACTION_UPDATE_AGENT_MARKER) {
            agentMarker?.also {
                it.mapPoint = MapPoint.mapPointWithGeoCoord(location.latitude, location.longitude)
            } ?: MapPOIItem().apply {
                itemName = agentName
                mapPoint = MapPoint.mapPointWithGeoCoord(location.latitude, location.longitude)
                isCustomImageAutoscale = false
                markerType = MapPOIItem.MarkerType.CustomImage
                selectedMarkerType = MapPOIItem.MarkerType.CustomImage
                customImageResourceId = R.drawable.ic_marker_mylocation_dot
                setCustomImageAnchor(0.5f, 0.5f)
                isShowDisclosureButtonOnCalloutBalloon = false
                isShowCalloutBalloonOnTouch = agentName.isNotEmpty()
                mapView.addPOIItem(this)
            }.also {
                agentMarker = it
            }

            // While tracking, each location update re-centers the camera on the agent with
            // animation.
            if (tracking) {
                agentMarker?.also { mapView.setMapCenterPoint(it.mapPoint, true) }
            }
        }
    }

    /**
     * Builds the north-west corner from the top latitude and left longitude, and the south-east
     * corner from the bottom latitude and right longitude.
     */
    override fun getMapBounds(): Boundary {
        val mapBounds = mapView.mapPointBounds
        return Boundary(
            LatLngDto(mapBounds.topRight.mapPointGeoCoord.latitude, mapBounds.bottomLeft.mapPointGeoCoord.longitude),
            LatLngDto(mapBounds.bottomLeft.mapPointGeoCoord.latitude, mapBounds.topRight.mapPointGeoCoord.longitude)
        )
    }

    override fun getTrackingMode(): TrackingMode
        = if (tracking) TrackingMode.TRACKING else TrackingMode.NOT_TRACKING

    override fun getMapState(): BaseMapState.MapState
        = mapState

    override fun getZoomLevel(): Double
        = floatToZoom(mapView.zoomLevelFloat)

    /**
     * Maps the SDK zoom level onto 1 at level 0, falling by 1/14 per level, e.g. level 7 gives 0.5
     * and level 14 gives 0.
     */
    private fun floatToZoom(zoom: Float): Double {
        return 1.0 - zoom.toDouble() / 14.0
    }

    /**
     * Inverse of floatToZoom, e.g. 0.5 gives level 7.0.
     */
    private fun zoomToFloat(zoom: Double): Float {
        return ((1.0 - zoom) * 14.0).toFloat()
    }

    override fun setMapPadding(padding: Int) {

    }

    override fun toggleTrackingMode() {
        setTracking(!tracking)
    }

    /**
     * Reconciles orderRoutes with the given list by order id: stale routes are removed from the
     * map, known ones are updated, and new ones are created.
     */
    override fun updateOrders(orders: List<OrderDto>, selectedOrderId: Long?) {
        runWhenReady(MAP_ACTION_UPDATE_ORDERS) {
            // remove route for orders that are no longer displayed
            orderRoutes.filter { route -> orders.none { it.id == route.order.id } }.forEach {
                it.removeFromMap()
                orderRoutes.remove(it)
            }

            // add or update routes
            val now = Date()
            // One timestamp is shared by all orders in this pass, so their urgencies are computed
            // against the same moment.
            orders.forEach {
                orderRoutes.find { route -> route.order.id == it.id }?.also { route ->
                    route.update(it, it.id == selectedOrderId, it.createUrgencyFactory().create(now))
                } ?: run {
                    val isSelected = it.id == selectedOrderId
                    val urgency = it.createUrgencyFactory().create(now)
                    // Constructing an OrderRoute already puts its markers and line on the map
                    // through its init block.
                    orderRoutes.add(OrderRoute(it, isSelected, urgency))
                }
            }
        }
    }

    private val circles = mutableListOf<MapCircle>()
    /**
     * The parameter shadows the field; this.circles is the list of circles currently drawn. Each
     * call replaces every previous zone, and the same color is used for both stroke and fill.
     */
    override fun showAccidentZones(circles: List<AccidentFrequencyZone>, color: Int) {
        runWhenReady(MAP_ACTION_DRAW_ACCIDENT_ZONES) {
            this.circles.forEach {
                mapView.removeCircle(it)
            }

            this.circles.clear()

            circles.forEach { zone ->
                MapCircle(MapPoint.mapPointWithGeoCoord(zone.latitude, zone.longitude), zone.radius, color, color).also {
                    mapView.addCircle(it)
                }.also {
                    this.circles.add(it)
                }
            }
        }
    }

    override fun setOnFloorsListener(listener: ((List<IndoorFloor>) -> Unit)?) {
    }

    private val poiItemListener = object : MapView.POIItemEventListener {
        override fun onCalloutBalloonOfPOIItemTouched(view: MapView?, item: MapPOIItem?) {
        }

        override fun onCalloutBalloonOfPOIItemTouched(view: MapView?, item: MapPOIItem?, buttonType: MapPOIItem.CalloutBalloonButtonType?) {
        }

        override fun onDraggablePOIItemMoved(view: MapView?, item: MapPOIItem?, point: MapPoint?) {
        }

        // Only a marker of a route that is not already selected fires the order-tap callback, so
        // tapping the selected order's own markers reports nothing. Any marker tap still turns
        // tracking off.
        override fun onPOIItemSelected(view: MapView?, item: MapPOIItem?) {
            selectedMarker = item
            item?.also {
                orderRoutes.find {
                    !it.isSelected && (it.pickUpMarker === item || it.deliveryMarker === item)
                }?.also {
                    // The task's type is taken from which of the route's two markers was tapped.
                    OrderTask(
                        it.order,
                        if (it.pickUpMarker === item) DeliveryType.PICK_UP else DeliveryType.DELIVERY
                    ).also { task ->
                        orderTapListener?.invoke(task)
                    }
                }
                setTracking(false)
            }
        }
    }

    private val mapViewListener = object : MapView.MapViewEventListener {
        // Center moves and zoom changes both report through the same idle callback.
        override fun onMapViewCenterPointMoved(view: MapView?, center: MapPoint?) {
            onMapMoved?.invoke()
        }

        override fun onMapViewDoubleTapped(view: MapView?, point: MapPoint?) {
            setTracking(false)
        }

        override fun onMapViewDragEnded(view: MapView?, point: MapPoint?) {
        }

        override fun onMapViewDragStarted(view: MapView?, point: MapPoint?) {
            setTracking(false)
        }

        override fun onMapViewInitialized(view: MapView?) {
        }

        override fun onMapViewLongPressed(view: MapView?, point: MapPoint?) {
            setTracking(false)
        }

        override fun onMapViewMoveFinished(view: MapView?, point: MapPoint?) {
        }

        // A tap on empty map clears the stored marker and reports a null order so listeners can
        // drop their selection.
        override fun onMapViewSingleTapped(view: MapView?, point: MapPoint?) {
            setTracking(false)
            selectedMarker = null
            orderTapListener?.invoke(null)
        }

        override fun onMapViewZoomLevelChanged(view: MapView?, zoomLevel: Int) {
            onMapMoved?.invoke()
        }
    }

    /**
     * Any result code other than HTTP 200 leaves the map in InitializeFailed with the SDK message,
     * so queued actions never run.
     */
    private val openApiKeyListener = MapView.OpenAPIKeyAuthenticationResultListener { _, resultCode, message ->
        when (resultCode) {
            HttpURLConnection.HTTP_OK -> setMapState(BaseMapState.MapState.Ready)
            else -> setMapState(BaseMapState.MapState.InitializeFailed(message))
        }
    }

    /**
     * Does nothing when the value is unchanged. Otherwise it snaps to the agent when switching on,
     * if a marker exists, and reports the old and new modes.
     */
    private fun setTracking(value: Boolean) {
        val wasTracking = tracking
        if (value != wasTracking) {
            tracking = value

            if (tracking) {
                agentMarker?.also { mapView.setMapCenterPoint(it.mapPoint, true) }
            }

            trackingModeListener?.invoke(
                if (wasTracking) TrackingMode.TRACKING else TrackingMode.NOT_TRACKING,
                if (value) TrackingMode.TRACKING else TrackingMode.NOT_TRACKING
            )
        }
    }

    // Runs the action now if the map is ready, otherwise keeps the latest action per key until it is.
    private fun runWhenReady(key: Int, action: () -> Unit) {
        if (mapState == BaseMapState.MapState.Ready) {
            action()
        } else {
            pendingMapActions[key] = action
        }
    }

    private fun runPendingMapActions() {
        // mutableMapOf keeps insertion order, and a replaced key keeps its first position, so
        // actions replay in the order their kinds were first queued.
        pendingMapActions.forEach {
            it.value()
        }
        pendingMapActions.clear()
    }

    private fun setMapState(newMapState: BaseMapState.MapState) {
        mapState = newMapState
        stateListener?.invoke(newMapState)
        if (newMapState == BaseMapState.MapState.Ready) {
            // The replay is posted to the main thread, so it runs after the state listener has
            // already seen Ready.
            MainScope().launch {
                runPendingMapActions()
            }
        }
    }

    /**
     * Inner class because it draws on the outer mapView and reads context, appThemeSet and
     * selectedMarker.
     */
    inner class OrderRoute(
        _order: OrderDto,
        _isSelected: Boolean,
        _urgency: OrderUrgency
    ) {
        var order: OrderDto = _order
            private set
        var isSelected: Boolean = _isSelected
            private set
        var urgency: OrderUrgency = _urgency
            private set

        /**
         * Both markers are created once per route and reused; updateMarkers only changes their
         * name, position, image and anchor.
         */
        val pickUpMarker = MapPOIItem().apply {
            markerType = MapPOIItem.MarkerType.CustomImage
            selectedMarkerType = MapPOIItem.MarkerType.CustomImage
            isCustomImageAutoscale = false
            isShowDisclosureButtonOnCalloutBalloon = false
            isShowCalloutBalloonOnTouch = true
        }

        val deliveryMarker = MapPOIItem().apply {
            markerType = MapPOIItem.MarkerType.CustomImage
            selectedMarkerType = MapPOIItem.MarkerType.CustomImage
            isCustomImageAutoscale = false
            isShowDisclosureButtonOnCalloutBalloon = false
            isShowCalloutBalloonOnTouch = true
        }

        /**
         * Replaced with a new polyline on each update rather than edited in place.
         */
        private var route = MapPolyline()

        private fun originPoint(): MapPoint = order.origin.address.latLng.run {
            MapPoint.mapPointWithGeoCoord(latitude, longitude)
        }

        private fun deliveryPoint(): MapPoint = order.dest.address.latLng.run {
            MapPoint.mapPointWithGeoCoord(latitude, longitude)
        }

        init {
            updateMarkers()
        }

        private fun updateMarkers() {
            val anchorOffset = MapController.anchor(isSelected)
            pickUpMarker.also {
                it.itemName = MapController.label(context, order)
                it.mapPoint = originPoint()
                it.customImageResourceId = MapController.icon(urgency, order.status, DeliveryType.PICK_UP, isSelected, appThemeSet)
                it.customSelectedImageResourceId = it.customImageResourceId
                it.setCustomImageAnchor(anchorOffset.x, anchorOffset.y)
            }

            deliveryMarker.also {
                it.itemName = MapController.label(context, order)
                it.mapPoint = deliveryPoint()
                it.customImageResourceId = MapController.icon(urgency, order.status, DeliveryType.DELIVERY, isSelected, appThemeSet)
                it.customSelectedImageResourceId = it.customImageResourceId
                it.setCustomImageAnchor(anchorOffset.x, anchorOffset.y)
            }

            // The old line must be removed before the reference is replaced, or it would stay
            // drawn with no handle left to remove it.
            mapView.removePolyline(route)
            route = MapPolyline().also {
                it.lineColor = MapController.color(context, urgency, isSelected, appThemeSet)
                it.addPoints(arrayOf(originPoint(), deliveryPoint()))
            }

            // Takes the markers off the map so they can be re-added with their new images and
            // positions. The new route has not been added yet at this point.
            removeFromMap()

            mapView.addPOIItems(arrayOf(pickUpMarker, deliveryMarker))
            mapView.addPolyline(route)
            // The re-added marker is selected again if it was the last one tapped, so it still
            // appears selected after the redraw.
            if (pickUpMarker === selectedMarker) {
                mapView.selectPOIItem(pickUpMarker, false)
            } else if (deliveryMarker === selectedMarker) {
                mapView.selectPOIItem(deliveryMarker, false)
            }
        }

        fun removeFromMap() {
            mapView.removePOIItems(arrayOf(pickUpMarker, deliveryMarker))
            mapView.removePolyline(route)
        }

        /**
         * The order is compared by reference, so a new OrderDto instance redraws the route even
         * when its content is equal.
         */
        fun update(order: OrderDto, isSelected: Boolean, urgency: OrderUrgency) {
            // check for change
            if (order !== this.order || isSelected != this.isSelected || urgency != this.urgency) {
                this.order = order
                this.isSelected = isSelected
                this.urgency = urgency
                updateMarkers()
            }
        }
    }

    /**
     * Distinct keys for pendingMapActions, one per kind of deferred map action.
     */
    companion object {
        private const val MAP_ACTION_MOVE_TO_POINT = -696285778
        private const val MAP_ACTION_MOVE_TO_POINTS = -414784954
        private const val MAP_ACTION_UPDATE_AGENT_MARKER = -1243346098
        private const val MAP_ACTION_UPDATE_ORDERS = 521905084
        private const val MAP_ACTION_DRAW_ACCIDENT_ZONES = 1791975697
    }
}
