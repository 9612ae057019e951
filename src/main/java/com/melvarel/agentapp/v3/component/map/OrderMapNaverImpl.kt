/*
 * Shows delivery orders, the agent's position and accident zones on a Naver map hosted in a
 * MapFragment, and implements MapController so callers drive the map without touching the SDK
 * directly. The lifecycle calls must run first: onCreate adds or reuses the fragment and requests
 * the map, then onMapReady stores the NaverMap, registers this class as its listener and sets the
 * state to Ready. Until onMapReady runs, most camera and overlay methods return early. Orders pass
 * through updateOrders, which compares them by id and creates or restyles a pickup marker, a
 * delivery marker and a connecting path for each order. Camera gestures, clicks and location
 * updates drive one shared tracking mode and bearing, and every change to them is pushed to the
 * listeners the callers set.
 */
package com.melvarel.agentapp.v3.component.map

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.PointF
import android.location.Location
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.content.res.ResourcesCompat
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.OnLifecycleEvent
import com.naver.maps.geometry.LatLng
import com.naver.maps.geometry.LatLngBounds
import com.naver.maps.map.CameraAnimation
import com.naver.maps.map.CameraPosition
import com.naver.maps.map.CameraUpdate
import com.naver.maps.map.CameraUpdateParams
import com.naver.maps.map.LocationTrackingMode
import com.naver.maps.map.MapFragment
import com.naver.maps.map.NaverMap
import com.naver.maps.map.NaverMapOptions
import com.naver.maps.map.NaverMapSdk
import com.naver.maps.map.OnMapReadyCallback
import com.naver.maps.map.indoor.IndoorSelection
import com.naver.maps.map.overlay.CircleOverlay
import com.naver.maps.map.overlay.InfoWindow
import com.naver.maps.map.overlay.Marker
import com.naver.maps.map.overlay.Overlay
import com.naver.maps.map.overlay.OverlayImage
import com.naver.maps.map.overlay.PathOverlay
import com.melvarel.agentapp.R
import com.melvarel.agentapp.v3.common.model.OrderUrgency
import com.melvarel.agentapp.v3.common.model.createUrgencyFactory
import com.melvarel.agentapp.v3.common.service.ExperimentConfig
import com.melvarel.agentapp.v3.common.service.UserInfo
import com.melvarel.agentapp.v3.common.service.infra.kosha.model.AccidentFrequencyZone
import app.ui.common.MainThreadChecker
import net.fenvinex.android.architecture.core.ErrorReporter
import net.fenvinex.android.network.lastmile.common.model.LatLngDto
import net.fenvinex.android.network.lastmile.common.model.LocationDto
import net.fenvinex.android.network.lastmile.common.model.OrderDto
import java.util.Date
import kotlin.math.roundToInt

/**
 * One instance owns the map fragment placed in containerId and receives every map callback,
 * including camera, click, indoor and overlay clicks. onCreate and onDestroy are tied to lifecycle
 * events, so the instance must be registered as an observer of the hosting lifecycle for the map
 * to appear.
 */
@SuppressLint("InflateParams")
class OrderMapNaverImpl(
    private val context: Context,
    private val fragmentManager: FragmentManager,
    private val userInfo: UserInfo,
    private val experimentConfig: ExperimentConfig,
    private val containerId: Int
) : MapController,
    OnMapReadyCallback,
    NaverMap.OnMapClickListener,
    NaverMap.OnCameraIdleListener,
    NaverMap.OnCameraChangeListener,
    NaverMap.OnIndoorSelectionChangeListener, Overlay.OnClickListener {

    /**
     * Always true because it is a val; isEnabled only reports this value.
     */
    private val enabled = true

    // --------------------------------------------------
    // Map pad calculation
    // --------------------------------------------------

    private val mapPaddingCalculator = lazy {
        // 40dp converted to pixels and rounded, for example 100px at a density of 2.5. It is
        // computed lazily on first use, because it needs the display metrics from the context.
        TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 40f, context.resources.displayMetrics).roundToInt()
    }
    private val mapPadding: Int
        get() = mapPaddingCalculator.value

    // Extra top padding of the map UI, set by setMapPadding
    private var topOffset: Int = 0

    // --------------------------------------------------
    // Map state change event
    // --------------------------------------------------

    private var mapState: BaseMapState.MapState = BaseMapState.MapState.Loading
    /**
     * Read from experimentConfig in onCreate and passed to every marker style call, so onCreate
     * must run before any order is drawn.
     */
    private lateinit var appThemeSet : ExperimentConfig.AbuseMode

    /**
     * Registered with the SDK in onCreate and removed in onDestroy. An authentication failure
     * turns the map state into InitializeFailed, carrying the SDK's message.
     */
    @SuppressLint("SetTextI18n")
    private val exceptionListener = NaverMapSdk.OnAuthFailedListener {
        updateMapState(BaseMapState.MapState.InitializeFailed(it.message))
    }

    private var onMapStateChanged: ((BaseMapState.MapState) -> Unit)? = null

    // --------------------------------------------------
    // Order marker click event
    // --------------------------------------------------

    private var onOrderClickListener: ((OrderTask?) -> Unit)? = null

    // --------------------------------------------------
    // Tracking mode (auto camera & rotation animation)
    // --------------------------------------------------

    private var trackingMode: TrackingMode = TrackingMode.NOT_TRACKING
    /**
     * The first argument is the previous mode. onCreate passes null there to report the starting
     * mode.
     */
    private var onTrackingModeChanged: ((TrackingMode?, TrackingMode) -> Unit)? = null

    /**
     * The camera bearing in degrees as last seen by this class. It survives fragment recreation
     * and onMapReady restores it on the new map.
     */
    private var bearing: Float = 0f
    /**
     * Called only when the bearing actually changes, except for the unconditional call in
     * onCreate.
     */
    private var onBearingChanged: ((Float) -> Unit)? = null

    // Time of the last tracking mode toggle; camera changes by the user
    // within 200ms after it do not turn tracking off
    private var lastInteractionTime: Long? = null

    /**
     * Called from onCameraIdle once the map exists.
     */
    private var onMapIdleListener: (() -> Unit)? = null

    // --------------------------------------------------
    // Indoor floors change event
    // --------------------------------------------------
    private var onFloorsChanged: ((floors: List<IndoorFloor>) -> Unit)? = null

    // --------------------------------------------------
    // Naver map components
    // --------------------------------------------------

    private lateinit var naverMap: NaverMap

    /**
     * Holds the three overlays drawn for one order, together with the inputs last used to style
     * them. updateOrderComponent compares these inputs to decide whether the overlays need
     * restyling. Instances are copied on every update, so the copy stored in orderComponents is
     * the current one.
     */
    private data class OrderComponent(
        val pickUpMarker: Marker,
        val deliveryMarker: Marker,
        val line: PathOverlay,
        val order: OrderDto,
        val selected: Boolean,
        val standardTime: Date,
        val urgency: OrderUrgency
    ) {
        /**
         * Setting map to null detaches each overlay. The component must also be dropped from
         * orderComponents, or it would be reused with detached overlays.
         */
        fun removeFromMap() {
            pickUpMarker.map = null
            deliveryMarker.map = null
            line.map = null
        }
    }

    /**
     * Stored as a marker's tag so that a click or the info window can find the order and tell
     * which end of the trip the marker stands for.
     */
    private data class OrderMarkerTag(val component: OrderComponent, val taskType: DeliveryType)

    /**
     * A single info window shared by all markers, so opening it on one marker moves it away from
     * any other. It is lifted by 6dp above the marker anchor.
     */
    private val infoWindow = InfoWindow().apply {
        adapter = OrderInfoWindowAdapter(context)
        offsetY = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 6f, context.resources.displayMetrics).roundToInt()
    }
    /**
     * Keyed by order id. Every entry's overlays are attached to the map, and updateOrders removes
     * entries whose id is no longer in the list.
     */
    private val orderComponents = HashMap<Long, OrderComponent>()

    /**
     * Tracks the circles currently drawn, so the next showAccidentZones call can detach them.
     */
    private val accidentCircles = mutableListOf<CircleOverlay>()

    // --------------------------------------------------
    // Initialization
    // --------------------------------------------------

    @OnLifecycleEvent(Lifecycle.Event.ON_CREATE)
    fun onCreate() {
        // Read again on every onCreate. Components that were already drawn keep their style until
        // they are next restyled.
        appThemeSet = experimentConfig.getMode()
        naverMapSdk.setOnAuthFailedListener(exceptionListener)

        // Looking the fragment up by tag reuses a fragment the FragmentManager kept across
        // recreation, instead of stacking a second map into the container.
        var mapFragment = fragmentManager.findFragmentByTag("naver_map") as? MapFragment
        if (mapFragment == null) {
            val options = NaverMapOptions().apply {
                // The initial camera centres on the last known location at zoom 14 only when one
                // exists; otherwise the SDK's default camera is used.
                userInfo.lastLocationProgress()?.location?.let {
                    camera(CameraPosition(LatLng(it.latitude, it.longitude), 14.0))
                }
                logoGravity(Gravity.TOP or Gravity.END)
                val defaultPadding =
                    TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 10f, context.resources.displayMetrics).roundToInt()
                // topOffset is usually still 0 here; onMapReady and setMapPadding apply the real
                // offset later.
                logoMargin(defaultPadding, topOffset + defaultPadding, defaultPadding, defaultPadding)
                mapType(NaverMap.MapType.Basic)
                logoClickEnabled(true)
                indoorEnabled(true)
                // The built-in level picker is off because floors are published through
                // onFloorsChanged instead, and the compass, location button and zoom controls are
                // off as well.
                indoorLevelPickerEnabled(false)
                compassEnabled(false)
                locationButtonEnabled(false)
                zoomControlEnabled(false)
                buildingHeight(1.0f)
                scaleBarEnabled(false)
                enabledLayerGroups("building")
            }
            mapFragment = MapFragment.newInstance(options)
            fragmentManager.beginTransaction().replace(containerId, mapFragment, "naver_map").commit()
        }
        // This runs for a reused fragment too, so onMapReady fires again and rebinds this instance
        // to the map.
        mapFragment.getMapAsync(this)
        // Pushes the current mode and bearing to listeners right away, with null as the old mode,
        // so the UI matches the state before the map is ready.
        onTrackingModeChanged?.invoke(null, getTrackingMode())
        getBearingListener()?.invoke(bearing)
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    fun onDestroy() {
        // Only the auth listener is released here. The map listeners registered in onMapReady are
        // not removed by this class.
        naverMapSdk.setOnAuthFailedListener(null)
    }

    // --------------------------------------------------
    // NaverMap Callbacks
    // --------------------------------------------------

    override fun onMapReady(naverMap: NaverMap) {
        // Stored first because every other method checks whether naverMap is initialized before
        // using it.
        this.naverMap = naverMap

        val defaultPadding =
            TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 10f, context.resources.displayMetrics).roundToInt()
        // Applies the logo margin again with the current topOffset, in case setMapPadding ran
        // before the map existed.
        naverMap.uiSettings.setLogoMargin(
            defaultPadding,
            topOffset + defaultPadding,
            defaultPadding,
            defaultPadding
        )

        naverMap.setOnMapClickListener(this)
        naverMap.addOnCameraIdleListener(this)
        naverMap.addOnCameraChangeListener(this)
        naverMap.addOnIndoorSelectionChangeListener(this)
        // The SDK's own location tracking is off; the overlay and the camera follow are driven by
        // updateAgentLocation and setTrackingMode.
        naverMap.locationTrackingMode = LocationTrackingMode.None

        // Sets the location icons for the current mode, for example the direction glow when the
        // mode is TRACKING_WITH_BEARING.
        updateLocationOverlay(getTrackingMode())

        // Restores the stored bearing and flattens the tilt, without animation, only when the
        // camera differs. For example, a stored bearing of 90 on a camera at 0 rotates the map to
        // 90.
        if (naverMap.cameraPosition.bearing != bearing.toDouble() ||
            naverMap.cameraPosition.tilt != 0.0
        ) {
            val cameraUpdate = CameraUpdateParams()
                .rotateTo(bearing.toDouble())
                .tiltTo(0.0)

            naverMap.moveCamera(CameraUpdate.withParams(cameraUpdate))
        }

        // Ready is announced only after the listeners and the camera are set up, so a listener
        // reacting to it can call any method.
        updateMapState(BaseMapState.MapState.Ready)
    }

    override fun onCameraChange(reason: Int, animated: Boolean) {
        // Only reason codes -1 and -2 count as user interaction; any other reason code leaves the
        // tracking mode as it is.
        if (reason == -2 || reason == -1) {
            // User manually interacted
            lastInteractionTime?.let {
                // This is the 200ms grace window after toggleTrackingMode. For example, after a
                // toggle at t=1000, a change at t=1150 keeps tracking on, while one at t=1250
                // turns it off. The timestamp is never cleared, so later gestures are measured
                // against the last toggle.
                if (System.currentTimeMillis() - it >= 200) {
                    setTrackingMode(TrackingMode.NOT_TRACKING)
                }
            } ?: run {
                setTrackingMode(TrackingMode.NOT_TRACKING)
            }
        }

        if (::naverMap.isInitialized) {
            // The bearing is read from the camera during every change, so bearing listeners follow
            // rotation gestures and animations frame by frame.
            updateBearing(naverMap.cameraPosition.bearing.toFloat())
        }
    }

    override fun onCameraIdle() {
        if (::naverMap.isInitialized) {
            updateBearing(naverMap.cameraPosition.bearing.toFloat())
            // The idle listener fires only after the map exists, and only after the bearing has
            // been brought up to date.
            getMapIdleListener()?.invoke()
        }
    }

    override fun onMapClick(coord: PointF, point: LatLng) {
        // Clear all interaction
        setTrackingMode(TrackingMode.NOT_TRACKING)
        infoWindow.close()
        // Null tells the caller that no order is selected any more.
        onOrderClickListener?.invoke(null)
    }

    override fun onClick(overlay: Overlay): Boolean {
        // Clear all interaction
        setTrackingMode(TrackingMode.NOT_TRACKING)
        infoWindow.close()

        // Interaction is cleared before this type check, so even a click that returns false turns
        // tracking off and closes the info window.
        if (overlay !is Marker) {
            return false
        }
        // Only markers built by createOrderComponent carry an OrderMarkerTag. A marker without one
        // falls through and returns false.
        val tag = overlay.tag as? OrderMarkerTag
        if (tag != null) {
            // The task is rebuilt from the tag's component, which updateOrders replaces on every
            // pass, so it always carries the latest OrderDto.
            val task = OrderTask(tag.component.order, tag.taskType)
            getOrderClickListener()?.invoke(task)

            // Show info window
            infoWindow.open(overlay)

            // Returning true marks the click as handled; returning false lets the SDK treat it as
            // unhandled.
            return true
        }

        return false
    }

    override fun onIndoorSelectionChange(floor: IndoorSelection?) {
        // A null selection means no indoor zone is in focus, and the empty list lets the UI hide
        // its floor picker.
        if (floor == null) {
            getFloorsListener()?.invoke(emptyList())
        } else {
            // Each level in the zone becomes one IndoorFloor, flagged when it equals the selected
            // level. Clicking that floor focuses its level view on the map.
            val activeLevel = floor.level
            val availableLevels = floor.zone.levels
            val activeFloors = availableLevels.map {
                IndoorFloor(it.name, activeLevel == it, onClickListener = { naverMap.setIndoorFocus(it.view) })
            }
            getFloorsListener()?.invoke(activeFloors)
        }
    }

    // --------------------------------------------------
    // MapController implementation
    // --------------------------------------------------

    override fun isEnabled(): Boolean {
        // Always true.
        return enabled
    }

    override fun setOnBearingListener(listener: ((Float) -> Unit)?) {
        onBearingChanged = listener
    }

    override fun setOnMapIdleListener(listener: (() -> Unit)?) {
        onMapIdleListener = listener
    }

    override fun setMapPadding(padding: Int) {
        // Stored even before the map exists, so both onCreate and onMapReady can use it for the
        // logo's top margin.
        topOffset = padding

        if (::naverMap.isInitialized) {
            // The logo margin is 10dp on every side, and the top adds the caller's padding. For
            // example, a padding of 48px at density 2 gives a top margin of 68px.
            val defaultPadding =
                TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 10f, context.resources.displayMetrics).roundToInt()
            naverMap.uiSettings.setLogoMargin(
                defaultPadding,
                padding + defaultPadding,
                defaultPadding,
                defaultPadding
            )
        }
    }

    override fun setOnMapStateChanged(listener: ((BaseMapState.MapState) -> Unit)?) {
        onMapStateChanged = listener
    }

    override fun getMapState(): BaseMapState.MapState {
        // Loading until onMapReady or an auth failure changes it.
        return mapState
    }

    override fun setOnOrderClickListener(listener: ((OrderTask?) -> Unit)?) {
        onOrderClickListener = listener
    }

    override fun getTrackingMode(): TrackingMode {
        return trackingMode
    }

    fun setTrackingMode(value: TrackingMode) {
        // Setting the same mode again does nothing, so the listener never sees a change where old
        // and new are equal.
        if (trackingMode == value) {
            return
        }

        val oldValue = trackingMode
        trackingMode = value
        // The listener is called before the camera moves.
        onTrackingModeChanged?.invoke(oldValue, value)

        if (::naverMap.isInitialized) {
            val location = naverMap.locationOverlay
            // The camera is moved only once the location overlay has been made visible by a first
            // updateAgentLocation call. Before that, a mode change only updates the state and the
            // listener.
            if (location.isVisible) {
                updateLocationOverlay(value)

                // Stops any running camera animation before the new one starts, so the new move is
                // not blended with the old one.
                naverMap.cancelTransitions()

                if (value == TrackingMode.TRACKING || value == TrackingMode.TRACKING_WITH_BEARING) {
                    // The camera jumps to the overlay's current position, and in bearing mode it
                    // also rotates to the overlay's bearing, using an eased animation.
                    val position = location.position

                    val cameraUpdate = CameraUpdateParams().apply {
                        scrollTo(position)
                        if (value == TrackingMode.TRACKING_WITH_BEARING) {
                            rotateTo(location.bearing.toDouble())
                        }
                    }

                    naverMap.moveCamera(CameraUpdate.withParams(cameraUpdate).also { cameraAnimation ->
                        cameraAnimation.animate(CameraAnimation.Easing)
                    })
                }
            }
        }
    }

    override fun setOnTrackingModeListener(listener: ((TrackingMode?, TrackingMode) -> Unit)?) {
        onTrackingModeChanged = listener
    }

    override fun getZoomLevel(): Double {
        return if (::naverMap.isInitialized) {
            // Maps the SDK zoom into 0..1 between the map's minimum and maximum zoom.
            normalizeZoom(naverMap.cameraPosition.zoom)
        } else {
            -1.0
        }
    }

    override fun getMapBounds(): Boundary {
        return if (::naverMap.isInitialized) {
            // The bounds are given as the north-west corner followed by the south-east corner of
            // the visible content.
            Boundary(
                LatLngDto(naverMap.contentBounds.northLatitude, naverMap.contentBounds.westLongitude),
                LatLngDto(naverMap.contentBounds.southLatitude, naverMap.contentBounds.eastLongitude)
            )
        } else {
            // Before the map is ready, both corners are (0, 0).
            Boundary(LatLngDto(0.0, 0.0), LatLngDto(0.0, 0.0))
        }
    }

    override fun toggleTrackingMode() {
        // Recorded before the mode changes, so the camera change caused by the new mode falls
        // inside the 200ms window and does not turn tracking straight back off.
        lastInteractionTime = System.currentTimeMillis()
        // The modes cycle NOT_TRACKING, then TRACKING, then TRACKING_WITH_BEARING, then back to
        // NOT_TRACKING on each call.
        val nextTrackingMode = when (getTrackingMode()) {
            TrackingMode.NOT_TRACKING -> TrackingMode.TRACKING
            TrackingMode.TRACKING -> TrackingMode.TRACKING_WITH_BEARING
            TrackingMode.TRACKING_WITH_BEARING -> TrackingMode.NOT_TRACKING
        }
        setTrackingMode(nextTrackingMode)
    }

    override fun reset() {
        setTrackingMode(TrackingMode.NOT_TRACKING)
        // The stored bearing becomes 0 at once and listeners are told. The camera may still be
        // animating toward 0 afterwards.
        updateBearing(0f)

        if (::naverMap.isInitialized) {
            // Skips the animation when the camera is already north-up and flat.
            if (naverMap.cameraPosition.bearing == 0.0 && naverMap.cameraPosition.tilt == 0.0) {
                return
            }

            naverMap.cancelTransitions()
            val cameraPosition = CameraUpdateParams()
                .rotateTo(0.0)
                .tiltTo(0.0)
            val cameraUpdate = CameraUpdate.withParams(cameraPosition)

            cameraUpdate.animate(CameraAnimation.Easing)
            naverMap.moveCamera(cameraUpdate)
        }
    }

    override fun clearSelection() {
        // Does nothing before the map is ready.
        if (!::naverMap.isInitialized) {
            return
        }
        val infoWindowMarker = infoWindow.marker
        // Closes the window only when it is attached to an order marker. The order click listener
        // is not called here.
        val active = infoWindowMarker != null
                && infoWindowMarker.tag is OrderMarkerTag

        if (active) {
            infoWindow.close()
        }
    }

    override fun updateOrders(orders: List<OrderDto>, selectedId: Long?) {
        // Must be called on the main thread. It also needs onMapReady to have run, because new
        // overlays are attached to naverMap.
        MainThreadChecker.assertMainThread()
        // Remove
        val idsToRemove = orderComponents.keys - orders.map { it.id }.toSet()
        for (id in idsToRemove) {
            orderComponents.remove(id)?.removeFromMap()
        }

        // One timestamp is shared by every order in this pass, so all urgencies are judged at the
        // same moment.
        val now = Date()

        // Update or create
        orders.forEach { order ->
            val existingComponent = orderComponents[order.id]
            // Only the order whose id equals selectedId is styled as selected; a null selectedId
            // selects none.
            val isSelected = order.id == selectedId
            try {
                // An existing component is restyled in place; otherwise a new one is built. If the
                // list holds the same id twice, the second entry updates the component built for
                // the first.
                orderComponents[order.id] =
                    (existingComponent?.let { updateOrderComponent(it, order, isSelected, now) })
                        ?: createOrderComponent(order, isSelected, now)
            } catch (e: Exception) {
                // A failure affects only this order. It is reported, and its overlays and entry
                // are dropped so no half-styled order stays on the map.
                ErrorReporter.report("OrderMapNaver", "Failed to redraw order: $order", e)
                // Errors during this cleanup are swallowed, so the loop always goes on to the
                // remaining orders.
                try {
                    existingComponent?.removeFromMap()
                    orderComponents.remove(order.id)
                } catch (e: Exception) {
                }
            }
        }

        // Refresh info window
        refreshInfoWindow()
    }

    override fun fitCameraToPoints(points: List<LatLngDto>, animate: Boolean) {
        if (!::naverMap.isInitialized) {
            return
        }

        val latLngs = mutableListOf<LatLng>()
        points.forEach { point ->
            latLngs.add(LatLng(point.latitude, point.longitude))
        }

        // An empty list, or a map that is not ready, leaves the camera unchanged.
        if (latLngs.isEmpty()) {
            return
        }

        // A single point gives no area to fit, so the camera scrolls to it with zoomTo(14.0) instead
        // of fitBounds.
        val cameraUpdate = if (latLngs.size == 1) {
            CameraUpdate.withParams(
                CameraUpdateParams()
                    .zoomTo(14.0)
                    .scrollTo(latLngs.first())
            )
        } else {
            val bounds = LatLngBounds
                .Builder()
                .include(*latLngs.toTypedArray())
                .build()

            // Fits all the points with 40dp of padding on every side, keeping markers away from
            // the screen edge.
            CameraUpdate.fitBounds(bounds, mapPadding)
        }

        if (animate) {
            cameraUpdate.animate(CameraAnimation.Easing)
        }

        naverMap.moveCamera(cameraUpdate)
    }

    override fun moveCamera(position: LatLngDto, zoom: Double?, animate: Boolean) {
        if (!::naverMap.isInitialized) {
            return
        }

        // A negative zoom cancels the whole move, including the scroll.
        if (zoom != null && zoom < 0) {
            return
        }

        val cameraPosition = CameraUpdateParams()
            .also {
                if (zoom != null) {
                    // A null zoom keeps the current zoom and only scrolls. A non-null zoom is a
                    // 0..1 ratio, as returned by getZoomLevel.
                    it.zoomTo(denormalizeZoom(zoom))
                }
            }
            .scrollTo(LatLng(position.latitude, position.longitude))
        val cameraUpdate = CameraUpdate.withParams(cameraPosition)

        if (animate) {
            // Animated moves last 1000ms with easing; otherwise the camera jumps.
            cameraUpdate.animate(CameraAnimation.Easing, 1000)
        }
        naverMap.moveCamera(cameraUpdate)
    }

    override fun setOnFloorsListener(listener: ((List<IndoorFloor>) -> Unit)?) {
        onFloorsChanged = listener
    }

    override fun updateAgentLocation(agentName: String, location: Location, bearing: Float) {
        if (!::naverMap.isInitialized) {
            return
        }

        val latLng = LatLng(location.latitude, location.longitude)
        val naverLocation = naverMap.locationOverlay

        // The first location makes the overlay visible, which also enables camera moves in
        // setTrackingMode.
        naverLocation.isVisible = true
        naverLocation.position = latLng
        // This is the bearing parameter, not the stored camera bearing; the same value rotates the
        // camera in TRACKING_WITH_BEARING mode.
        naverLocation.bearing = bearing

        when (getTrackingMode()) {
            // Without tracking, the camera stays where the user left it.
            TrackingMode.NOT_TRACKING -> {}
            TrackingMode.TRACKING -> {
                // Plain tracking follows the position with an eased scroll and leaves the rotation
                // as it is.
                naverMap.moveCamera(CameraUpdate.scrollTo(latLng).also {
                    it.animate(CameraAnimation.Easing)
                })
            }

            TrackingMode.TRACKING_WITH_BEARING -> {
                // Bearing mode scrolls and rotates in one update, so the map turns with the
                // agent's heading.
                naverMap.moveCamera(
                    CameraUpdate.withParams(
                        CameraUpdateParams()
                            .scrollTo(latLng)
                            .rotateTo(bearing.toDouble())
                    ).also {
                        it.animate(CameraAnimation.Easing)
                    }
                )
            }
        }
    }

    override fun showAccidentZones(circles: List<AccidentFrequencyZone>, fillColor: Int) {
        // Clear existing circles
        accidentCircles.forEach { it.map = null }
        accidentCircles.clear()

        if (!::naverMap.isInitialized) {
            return
        }

        // Add new circles
        circles.forEach { zone ->
            val circle = CircleOverlay().apply {
                center = LatLng(zone.latitude, zone.longitude)
                radius = zone.radius.toDouble()
                color = fillColor
                // Circles sit at zIndex 10, the same level as orders that are neither urgent nor
                // selected.
                zIndex = 10
                this.map = naverMap
            }
            accidentCircles.add(circle)
        }
    }

    // --------------------------------------------------
    // Map View Transformation
    // --------------------------------------------------

    private fun LocationDto?.toLatLng(): LatLng? {
        // Returns null when the location, its address or its coordinates are missing. The order
        // builders turn that null into an "Invalid order" exception.
        return this?.address?.latLng?.let {
            LatLng(it.latitude, it.longitude)
        }
    }

    // Normalize zoom between min and max zoom to 0~1
    private fun normalizeZoom(zoom: Double): Double {
        val maxZoom = naverMap.maxZoom
        val minZoom = naverMap.minZoom

        // For example, with a minimum of 0 and a maximum of 20, zoom 14 gives 0.7. The method must
        // only be called after onMapReady.
        return (zoom - minZoom) / (maxZoom - minZoom)
    }

    // Denormalize 0~1 to zoom between min and max zoom
    private fun denormalizeZoom(ratio: Double): Double {
        val maxZoom = naverMap.maxZoom
        val minZoom = naverMap.minZoom

        // The inverse of normalizeZoom: with the same limits, 0.7 gives zoom 14.
        return ratio * (maxZoom - minZoom) + minZoom
    }

    // --------------------------------------------------
    // Utilities
    // --------------------------------------------------

    private val naverMapSdk
        get() = NaverMapSdk.getInstance(context)

    private fun updateBearing(newValue: Float) {
        // Listeners are notified only when the value changes, so the frequent camera callbacks do
        // not flood them.
        if (newValue != bearing) {
            bearing = newValue
            getBearingListener()?.invoke(newValue)
        }
    }

    private fun updateMapState(value: BaseMapState.MapState) {
        mapState = value
        // Unlike the bearing, the map state is pushed on every call, even when the value has not
        // changed.
        getMapStateListener()?.invoke(value)
    }

    private fun refreshInfoWindow() {
        if (infoWindow.marker == null) {
            return
        }

        val infoWindowMarker = infoWindow.marker
        // Only windows on order markers are refreshed; a window on any other marker is left open
        // as it is.
        val prevTag = infoWindowMarker?.tag as? OrderMarkerTag

        if (prevTag != null) {
            // Close the info window
            infoWindow.close()

            // Get updated component by order ID
            val updatedComponent = orderComponents[prevTag.component.order.id]
            // If the order is gone from the list, the window stays closed.
            if (updatedComponent != null) {
                // Pick the updated marker of the same task type
                val updatedTag = when (prevTag.taskType) {
                    DeliveryType.PICK_UP ->
                        updatedComponent.pickUpMarker

                    DeliveryType.DELIVERY ->
                        updatedComponent.deliveryMarker
                }
                // Reopen with updated marker
                infoWindow.open(updatedTag)
            }
        }
    }

    // --------------------------------------------------
    // Draw / Update components
    // --------------------------------------------------

    private fun updateLocationOverlay(trackingMode: TrackingMode) {
        if (!::naverMap.isInitialized) {
            return
        }

        naverMap.locationOverlay.also {
            it.icon = OverlayImage.fromResource(R.drawable.ic_marker_mylocation)
            // The icon is anchored slightly above its centre, at 45% of its height.
            it.anchor = PointF(0.5f, 0.45f)

            if (trackingMode == TrackingMode.TRACKING_WITH_BEARING) {
                // In bearing mode, a glow is added as a sub-icon anchored at its bottom centre, so
                // it extends forward from the position. Other modes remove it.
                it.subIcon = OverlayImage.fromResource(R.drawable.ic_marker_mylocation_direction_glow)
                it.subAnchor = PointF(0.5f, 1f)
            } else {
                it.subIcon = null
                it.subAnchor = PointF(0.5f, 0.5f)
            }
        }
    }

    private fun createOrderComponent(
        order: OrderDto,
        selected: Boolean,
        standardTime: Date
    ): OrderComponent {
        // Urgency is computed before the coordinates are checked. A missing origin or destination
        // throws before any overlay is created, so nothing is left half drawn.
        val urgency = order.createUrgencyFactory().create(standardTime)
        val origin = order.origin.toLatLng() ?: throw IllegalArgumentException("Invalid order")
        val dest = order.dest.toLatLng() ?: throw IllegalArgumentException("Invalid order")

        // Draw path
        val line = PathOverlay().apply {
            coords = listOf(origin, dest)
            color = MapController.markerStyleProvider.color(context, urgency, selected, appThemeSet)
            width = MapController.markerStyleProvider.width(context, selected)
            outlineColor = MapController.markerStyleProvider.outlineColor(context)
            outlineWidth = MapController.markerStyleProvider.outlineWidth(context, selected)
            this.map = naverMap
            // Stacking order: selected at 1000, then Urgent at 40, Warn at 20 and everything else
            // at 10. Selection wins over urgency because it is tested first.
            zIndex = when {
                selected -> 1000
                urgency is OrderUrgency.Warn -> 20
                urgency is OrderUrgency.Urgent -> 40
                else -> 10
            }
        }

        // Draw delivery marker
        val deliveryMarker = Marker().apply {
            position = dest
            icon = OverlayImage.fromResource(MapController.markerStyleProvider.icon(urgency, order.status, DeliveryType.DELIVERY, selected, appThemeSet))
            anchor = MapController.markerStyleProvider.anchor(selected)
            this.map = naverMap
            isFlat = false
            isHideCollidedSymbols = true
            // Both markers route clicks to onClick. The path has no click listener.
            setOnClickListener(this@OrderMapNaverImpl)
            zIndex = when {
                selected -> 1000
                urgency is OrderUrgency.Warn -> 20
                urgency is OrderUrgency.Urgent -> 40
                else -> 10
            }
        }

        // Draw pick up marker
        val pickUpMarker = Marker().apply {
            position = origin
            icon = OverlayImage.fromResource(MapController.markerStyleProvider.icon(urgency, order.status, DeliveryType.PICK_UP, selected, appThemeSet))
            anchor = MapController.markerStyleProvider.anchor(selected)
            this.map = naverMap
            isFlat = false
            isHideCollidedSymbols = true
            setOnClickListener(this@OrderMapNaverImpl)
            zIndex = when {
                selected -> 1000
                urgency is OrderUrgency.Warn -> 20
                urgency is OrderUrgency.Urgent -> 40
                else -> 10
            }
        }

        val orderComponent = OrderComponent(
            pickUpMarker = pickUpMarker,
            deliveryMarker = deliveryMarker,
            line = line,
            order = order,
            selected = selected,
            standardTime = standardTime,
            urgency = urgency
        )

        // Tags are set after the component exists because each tag refers to it; onClick and the
        // info window read them.
        pickUpMarker.tag = OrderMarkerTag(orderComponent, DeliveryType.PICK_UP)
        deliveryMarker.tag = OrderMarkerTag(orderComponent, DeliveryType.DELIVERY)

        return orderComponent
    }

    private fun updateOrderComponent(
        prev: OrderComponent,
        order: OrderDto,
        selected: Boolean,
        standardTime: Date
    ): OrderComponent {
        // The same checks as createOrderComponent. A throw here leaves prev untouched and lets
        // updateOrders drop it.
        val urgency = order.createUrgencyFactory().create(standardTime)
        val origin = order.origin.toLatLng() ?: throw IllegalArgumentException("Invalid order")
        val dest = order.dest.toLatLng() ?: throw IllegalArgumentException("Invalid order")

        val line = prev.line
        // The order is compared by reference, so a new but equal OrderDto instance still causes a
        // full restyle. Only an identical instance with the same selection and urgency skips the
        // work.
        if (prev.order !== order || prev.selected != selected || prev.urgency != urgency) {
            line.also {
                it.coords = listOf(origin, dest)
                it.color = MapController.markerStyleProvider.color(context, urgency, selected, appThemeSet)
                it.width = MapController.markerStyleProvider.width(context, selected)
                it.outlineColor = MapController.markerStyleProvider.outlineColor(context)
                it.outlineWidth = MapController.markerStyleProvider.outlineWidth(context, selected)
                it.zIndex = when {
                    selected -> 1000
                    urgency is OrderUrgency.Warn -> 20
                    urgency is OrderUrgency.Urgent -> 40
                    else -> 10
                }
            }
        }

        val deliveryMarker = prev.deliveryMarker
        if (prev.order !== order || prev.selected != selected || prev.urgency != urgency) {
            deliveryMarker.also {
                it.position = dest
                it.icon = OverlayImage.fromResource(MapController.markerStyleProvider.icon(urgency, order.status, DeliveryType.DELIVERY, selected, appThemeSet))
                it.anchor = MapController.markerStyleProvider.anchor(selected)
                it.zIndex = when {
                    selected -> 1000
                    urgency is OrderUrgency.Warn -> 20
                    urgency is OrderUrgency.Urgent -> 40
                    else -> 10
                }
            }
        }

        val pickUpMarker = prev.pickUpMarker
        if (prev.order !== order || prev.selected != selected || prev.urgency != urgency) {
            pickUpMarker.also {
                it.position = origin
                it.icon = OverlayImage.fromResource(MapController.markerStyleProvider.icon(urgency, order.status, DeliveryType.PICK_UP, selected, appThemeSet))
                it.anchor = MapController.markerStyleProvider.anchor(selected)
                it.zIndex = when {
                    selected -> 1000
                    urgency is OrderUrgency.Warn -> 20
                    urgency is OrderUrgency.Urgent -> 40
                    else -> 10
                }
            }
        }

        // The copy keeps the same overlays but records the inputs just applied, so the next call
        // compares against them.
        val orderComponent = prev.copy(
            order = order,
            selected = selected,
            standardTime = standardTime,
            urgency = urgency
        )

        // The tags are reassigned even when restyling was skipped, so they always point to the
        // component stored in orderComponents.
        pickUpMarker.tag = OrderMarkerTag(orderComponent, DeliveryType.PICK_UP)
        deliveryMarker.tag = OrderMarkerTag(orderComponent, DeliveryType.DELIVERY)

        return orderComponent
    }

    // --------------------------------------------------
    // Utilities
    // --------------------------------------------------

    fun getMapStateListener() = onMapStateChanged

    /**
     * This public getter and the ones around it expose the listeners currently set, or null when
     * none is set.
     */
    fun getBearingListener() = onBearingChanged

    fun getMapIdleListener() = onMapIdleListener

    fun getOrderClickListener() = onOrderClickListener

    fun getTrackingModeListener() = onTrackingModeChanged

    fun getFloorsListener() = onFloorsChanged

    /**
     * Builds the single view shown in the shared info window. The same TextView is reused and only
     * its text changes on each open.
     */
    private class OrderInfoWindowAdapter(
        private val context: Context
    ) : InfoWindow.ViewAdapter() {

        /**
         * The padding is 10dp horizontally and 3dp vertically, and the size wraps the label.
         */
        private val textView = TextView(context).apply {
            setBackgroundResource(R.drawable.bg_map_info)
            gravity = Gravity.CENTER

            setPadding(
                TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 10f, context.resources.displayMetrics).roundToInt(),
                TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 3f, context.resources.displayMetrics).roundToInt(),
                TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 10f, context.resources.displayMetrics).roundToInt(),
                TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 3f, context.resources.displayMetrics).roundToInt()
            )

            setTextSize(14f)

            val color = TypedValue()
            // The text colour comes from the current theme's attribute, resolved once when the
            // adapter is created.
            context.theme.resolveAttribute(R.attr.vroongMapInfoText, color, true)
            setTextColor(color.data)
            typeface = ResourcesCompat.getFont(context, R.font.noto_sans_kr_medium)

            layoutParams = ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
            )
        }

        override fun getView(infoWindow: InfoWindow): View {
            // A window opened on a marker without an OrderMarkerTag throws. This class opens it
            // only on order markers, from onClick and refreshInfoWindow.
            val tag = infoWindow.marker?.tag as? OrderMarkerTag
                ?: throw IllegalArgumentException("marker.tag is not instance of OrderTag")

            // The label is built from the tagged component's order each time the window opens.
            textView.text = MapController.markerStyleProvider.label(context, tag.component.order)

            return textView
        }
    }
}
