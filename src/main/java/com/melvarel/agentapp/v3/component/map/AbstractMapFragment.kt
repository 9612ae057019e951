/*
 * Base class for map screens that ties an injected MapController and LocationTracker to a
 * BaseMapViewModel and to views that subclasses supply. Map callbacks for state, order taps,
 * tracking mode, bearing and indoor floors go into the view model or straight into the views. View
 * model state for map state, location progress and orders comes back through selectSubscribe in
 * bindViewModel. When the map is Ready and orders arrive, the camera first fits every order point;
 * later updates go through a geofence check that keeps the camera on the device while it is within
 * 100 m of an open destination. The suppressCamera flag and the stored geofenceData gate every
 * camera move, and all wiring happens in onActivityCreated, after onCreate has read the experiment
 * mode.
 */
package com.melvarel.agentapp.v3.component.map

import android.annotation.SuppressLint
import javax.inject.Inject
import android.location.Location
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.floatingactionbutton.FloatingActionButton
import net.fenvinex.android.component.widget.view.ConnectivityIndicator

import app.mvrx.base.InjectableFragment
import app.ui.common.GeoUtil
import app.ui.widget.DebouncedClickListener
import app.view.layout.doOnPreDraw
import com.melvarel.agentapp.R
import com.melvarel.agentapp.v3.base.ContextHelper
import com.melvarel.agentapp.v3.common.model.LocationProgress
import com.melvarel.agentapp.v3.common.service.AccountManager
import com.melvarel.agentapp.v3.common.service.AppPreferences
import com.melvarel.agentapp.v3.common.service.ExperimentConfig
import com.melvarel.agentapp.v3.common.service.LocationTracker
import com.melvarel.agentapp.v3.common.service.MapEvent
import com.melvarel.agentapp.v3.common.service.UserInfo
import net.fenvinex.android.lastmile.common.common.service.DialogManager
import net.fenvinex.android.lastmile.common.common.service.Toaster
import net.fenvinex.android.network.lastmile.common.model.LatLngDto
import net.fenvinex.android.network.lastmile.common.model.OrderDto
import net.fenvinex.android.network.lastmile.common.model.OrderStatusDto

import io.reactivex.disposables.Disposable

import java.util.ArrayList

import kotlin.math.max
import kotlin.math.min

/**
 * A helper fragment which contains logic common to all map fragments
 */
abstract class AbstractMapFragment<S : BaseMapState> : InjectableFragment(), LocationTracker.LocationListener {

    /** User preference related objects */
    @Inject lateinit var userInfo: UserInfo
    @Inject lateinit var localConfig: AppPreferences
    @Inject lateinit var experimentConfig: ExperimentConfig
    @Inject lateinit var dialogManager: DialogManager
    @Inject lateinit var accountManager: AccountManager
    @Inject lateinit var toaster: Toaster
    /**
     * Read once in onCreate and used only by showMapGuideDialog to pick icons; as a lateinit it
     * must be set before onActivityCreated runs.
     */
    private lateinit var appThemeSet: ExperimentConfig.AbuseMode

    /**
     * Map controller
     */
    @Inject lateinit var map: MapController

    /** Location tracker */
    @Inject lateinit var locationTracker: LocationTracker

    /**
     * Main-looper handler that defers the camera part of onTrackingStatusChanged until the current
     * callback has returned.
     */
    private val handler = Handler(Looper.getMainLooper())

    /**
     * Supplies the state properties that bindViewModel watches: mapState, locationProgress and
     * orders.
     */
    protected abstract val pages: MapStateProperties<S>

    /**
     * Subclass-provided views, first read in onActivityCreated, so they must resolve by then.
     */
    abstract val topContainer: ViewGroup
    abstract val bottomContainer: ViewGroup
    abstract val statusText: TextView
    abstract val orderList: RecyclerView
    abstract val routeFab: FloatingActionButton
    abstract val locateFab: FloatingActionButton
    abstract val trackingFab: FloatingActionButton
    abstract val connectivityIndicator: ConnectivityIndicator

    private fun observeOrderTasks() {
        // Order taps on the map go straight to the view model; no local state is kept.
        map.setOnOrderClickListener { task ->
            viewModel.updateOrderTask(task)
        }
    }

    private fun observeMapState() {
        // Map state changes are forwarded to the view model, which feeds them back through
        // pages.mapState in bindViewModel.
        map.setOnMapStateChanged { mapState ->
            viewModel.updateMapState(mapState)
        }
    }

    protected abstract val viewModel: BaseMapViewModel<S>

    /**
     * Last received location progress
     */
    private var locationProgress: LocationProgress? = null

    /**
     * Held in a field so that the same instance goes to addLocationListener in onCreate and to
     * removeLocationListener in onDestroy.
     */
    private val locationListener: (LocationProgress?) -> Unit = { onLocationChanged(it) }

    /**
     * Last geofence snapshot, written by showOrdersOnMap and updateGeofence. It stays null while
     * geofencing is off or no location is known, and it decides whether tracking recentres the
     * camera.
     */
    private var geofenceData: GeofenceData? = null

    /**
     * Set by onLocation and cleared by onLocationRecovered; onTrackingStopped uses it to tell a
     * stop with no fix from a normal stop.
     */
    private var locationReceived = false

    /**
     * Keeps the location failure toast to one showing until onLocationRecovered clears it.
     */
    private var locationErrorShown = false

    /**
     * Zoom captured by the last animateCameraToLocation; moveCameraToLocation does nothing while
     * this is null.
     */
    private var zoomLevel: Double? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        appThemeSet = experimentConfig.getMode()

        // Paired with the removal in onDestroy; view model updates flow from here through
        // onLocationChanged.
        userInfo.addLocationListener(locationListener)
    }

    @SuppressLint("InflateParams")
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        // Both objects follow the fragment lifecycle from here on.
        lifecycle.apply {
            addObserver(locationTracker)
            addObserver(map)
        }

        showMapGuideDialog()
        bindViewModel()

        setupBackButton()
        setupTrackingButton()
        // With a null previous mode the posted camera block returns at once, so this call only
        // sets the icon and sends the event.
        onTrackingStatusChanged(null, TrackingMode.NOT_TRACKING)
        setupLocationButton()
        // The bearing button is shown only when the map reports itself enabled.
        trackingFab.visibility = if (map.isEnabled()) View.VISIBLE else View.GONE

        observeMapState()
        observeOrderTasks()
        setupMapReadyListener()

        map.setOnTrackingModeListener { previousStatus, currentStatus ->
            onTrackingStatusChanged(previousStatus, currentStatus)
        }

        orderList.adapter = indoorFloorAdapter
        orderList.layoutManager = layoutManager
        // The adapter is empty at this point, so the container starts hidden until the floors
        // listener delivers data.
        bottomContainer.visibility = if (indoorFloorsVisible && indoorFloorAdapter.itemCount > 0) {
            View.VISIBLE
        } else {
            View.GONE
        }
        // The container is shown only when floors are allowed and the list is non-empty. Height is
        // capped at MAX_VISIBLE_INDOOR_FLOORS rows: 8 floors give n = 5 and a maximum of 5 ×
        // floorHeight, while 3 floors give 3 × floorHeight.
        map.setOnFloorsListener {
            bottomContainer.visibility = if (isIndoorFloorsVisible() && it.isNotEmpty()) View.VISIBLE else View.GONE
            if (it.isNotEmpty()) {
                // The scroll waits until the container is about to draw, so the layout manager can
                // report visible positions.
                doOnPreDraw(bottomContainer) {
                    scrollToSelectedFloor()
                    return@doOnPreDraw true
                }
            }
            // The setter calls notifyDataSetChanged, which also fires the observer registered
            // below.
            indoorFloorAdapter.indoorFloors = it
            val n = min(it.size, MAX_VISIBLE_INDOOR_FLOORS)
            val layoutParams = bottomContainer.layoutParams as ConstraintLayout.LayoutParams
            layoutParams.matchConstraintMaxHeight = computeFloorHeight() * n
            bottomContainer.layoutParams = layoutParams
        }
        // Re-runs the scroll on every full data change, so a new selection is brought into view
        // even without a new floors callback.
        indoorFloorAdapter.registerAdapterDataObserver(object: RecyclerView.AdapterDataObserver() {
            override fun onChanged() {
                super.onChanged()
                scrollToSelectedFloor()
            }
        })

        trackingFab.scaleType = ImageView.ScaleType.MATRIX
        // Counter-rotates the icon against the map bearing: bearing 90 gives rotation 270, and
        // bearing 0 gives 360 % 360 = 0.
        map.setOnBearingListener { bearing ->
            trackingFab.rotation = (360 - bearing) % 360
        }

        // Shown on every onActivityCreated, after all listeners are wired.
        toaster.show(R.string.map_location_inaccuracy_warning)
    }

    private fun setupMapReadyListener() {
        // Load the data for the current map boundary once the map is ready
        map.setOnMapIdleListener {
            // Bounds are fetched on each idle event, but only while accident frequency zones are
            // turned on.
            if (localConfig.isAccidentFrequencyZonesDisplayed) {
                subscribeToBounds(map.getMapBounds())
            }
        }
    }

    abstract fun subscribeToBounds(bounds: Boundary): Disposable

    private fun onLocationChanged(locationProgress: LocationProgress?) {
        viewModel.updateLocationProgress(locationProgress)
    }

    /**
     * The icon swap runs at once, and the camera decision is posted to the handler. Recentring
     * happens only when the change crosses between not tracking and tracking, geofencing is on, a
     * location is known and some order has been entered.
     */
    private fun onTrackingStatusChanged(previousMode: TrackingMode?, currentMode: TrackingMode) {
        locateFab.hide()

        locateFab.setImageResource(
            when (currentMode) {
                TrackingMode.NOT_TRACKING -> R.drawable.ic_map_tracking_off
                TrackingMode.TRACKING -> R.drawable.ic_map_tracking_on
                TrackingMode.TRACKING_WITH_BEARING -> R.drawable.ic_map_tracking_on_bearing
            }
        )

        locateFab.show()

        handler.post {
            // A null previous mode marks the initial call from onActivityCreated.
            if (previousMode == null) return@post

            // If the tracking status didn't change to/from (TRACKING & TRACKING_WITH_BEARING), skip
            // this camera update
            if ((previousMode == TrackingMode.TRACKING ||
                        previousMode == TrackingMode.TRACKING_WITH_BEARING) ==
                ((currentMode == TrackingMode.TRACKING || currentMode == TrackingMode.TRACKING_WITH_BEARING))) {
                // Example: TRACKING to TRACKING_WITH_BEARING gives true == true and skips;
                // NOT_TRACKING to TRACKING gives false != true and goes on.
                return@post
            }

            // Only applicable when map geofencing is enabled
            if (!localConfig.isMapGeofencingEnabled) return@post

            val currentLocation = locationProgress?.location ?: return@post

            val currentGeofenceData = geofenceData ?: return@post
            // Recentres only while the device is inside the geofence of at least one order.
            if (currentGeofenceData.enteredOrderIds.isEmpty()) return@post

            when (currentMode) {
                TrackingMode.TRACKING, TrackingMode.TRACKING_WITH_BEARING -> {
                    animateCameraToLocation(LatLngDto(currentLocation.latitude, currentLocation.longitude))
                }
                // Turning tracking off leaves the camera where it is.
                TrackingMode.NOT_TRACKING -> {
                }
            }
        }

        // Sent for every change, including the initial NOT_TRACKING call.
        MapEvent.TrackingEvent(currentMode).send()
    }

    private fun setupTrackingButton() {
        // The new mode comes back through setOnTrackingModeListener, which updates this button's
        // icon.
        locateFab.setOnClickListener {
            map.toggleTrackingMode()
        }
    }

    private fun setupLocationButton() {
        // Resets the map view through the controller and sends a nearby event.
        trackingFab.setOnClickListener {
            map.reset()

            MapEvent.NearbyEvent.send()
        }
    }

    private fun setupBackButton() {
        // Clicks are wrapped in a DebouncedClickListener; the lambda finishes the host activity
        // and then reports the back event.
        routeFab.setOnClickListener(DebouncedClickListener({
            activity?.finish()

            MapEvent.BackEvent.send()
            true
        }))
    }

    /**
     * Starts true, so no camera helper moves the camera before orders first arrive. bindViewModel
     * clears it on the first non-null orders and sets it again when orders become null.
     */
    private var suppressCamera = true

    /**
     * The failure toast appears only when tracking stops without any fix and no error has been
     * shown yet.
     */
    override fun onTrackingStopped() {
        if (!locationReceived) {
            if (!locationErrorShown) {
                toaster.show(R.string.map_failed_to_load_current_location)

                locationErrorShown = true
            }
        }
    }

    override fun onTrackingStarted() {
    }

    override fun onLocation(result: Location) {
        locationReceived = true
    }

    /**
     * Resets both flags so that a later failure can show the toast again.
     */
    override fun onLocationRecovered() {
        locationReceived = false
        locationErrorShown = false
    }

    /**
     * Unlike onTrackingStopped, this ignores locationReceived and checks only whether the toast
     * was already shown.
     */
    override fun onLocationUnavailable() {
        if (locationErrorShown) return

        toaster.show(R.string.map_failed_to_load_current_location)

        locationErrorShown = true
    }

    /**
     * Show order pins on map based on the location given
     *
     * @param location The location to filter nearby orders
     */
    protected fun showOrdersOnMap(orders: List<OrderDto>, location: Location?) {
        // Create a geofence data
        val newGeofenceData = if (localConfig.isMapGeofencingEnabled && location != null) {
            val currentLatLng = LatLngDto(location.latitude, location.longitude)

            val nearbyOrders = filterNearbyOrders(orders, location)

            GeofenceData(
                orders,
                currentLatLng,
                nearbyOrders.map { it.id }.toHashSet()
            )
        } else {
            null
        }

        // Stored before the camera decision so that later updateGeofence calls compare against
        // this snapshot.
        geofenceData = newGeofenceData

        // Example: two orders with none within 100 m fits the camera to 4 endpoints plus the
        // device location, 5 points in all.
        if (newGeofenceData == null || newGeofenceData.enteredOrderIds.isEmpty()) {
            // Show the whole region
            val locations = ArrayList<LatLngDto>().apply {
                val orderLocations = orders.flatMap { listOf(it.origin.address.latLng, it.dest.address.latLng) }

                addAll(orderLocations)

                if (location != null) {
                    add(LatLngDto(location.latitude, location.longitude))
                }
            }

            map.fitCameraToPoints(
                locations,
                false
            )
        } else {
            // Focus the camera on the current location
            animateCameraToLocation(newGeofenceData.location)
        }
    }

    protected fun updateGeofence(orders: List<OrderDto>?, location: Location?) {
        if (!localConfig.isMapGeofencingEnabled || location == null) return

        // If the order list didn't change and the location moved less than 100m, do nothing
        val currentGeofenceData = geofenceData
        // Example: the same order list (compared with ==) and a move of 0.06 km gives 60 < 100 and
        // returns; a move of 150 m rebuilds the snapshot.
        if (currentGeofenceData != null &&
            currentGeofenceData.orders == orders &&
            GeoUtil.INSTANCE.distanceKm(
                currentGeofenceData.location.latitude, currentGeofenceData.location.longitude,
                location.latitude, location.longitude
            ) * 1000 < 100) return

        // A null order list gives an empty entered set, which counts as being outside every
        // geofence.
        val nearbyOrders = orders?.let { filterNearbyOrders(orders, location) }

        val latLng = LatLngDto(location.latitude, location.longitude)

        val geofenceData = GeofenceData(
            orders ?: emptyList(),
            latLng,
            nearbyOrders?.map { it.id }?.toHashSet() ?: hashSetOf()
        )

        this.geofenceData = geofenceData

        // Camera moves happen only while the map is tracking.
        if (map.getTrackingMode() == TrackingMode.TRACKING ||
            map.getTrackingMode() == TrackingMode.TRACKING_WITH_BEARING) {
            // If the device was already inside a geofence and has now left all of them, the camera
            // moves back using the saved zoom; in both cases nothing further runs.
            if (currentGeofenceData != null && currentGeofenceData.enteredOrderIds.isNotEmpty()) {
                if (geofenceData.enteredOrderIds.isEmpty()) {
                    moveCameraToLocation(latLng)
                }
                return
            }

            // On entering a geofence from outside, the camera animates to the device and may zoom
            // in.
            if (geofenceData.enteredOrderIds.isNotEmpty()) {
                animateCameraToLocation(latLng)
            }
        }
    }

    /**
     * Restores the zoom saved by animateCameraToLocation, with a floor of 0.4. Example: a saved
     * 0.3 becomes 0.4; a map zoom of 0.5 moves the camera to 0.4, while 0.35 skips the move.
     */
    private fun moveCameraToLocation(latLng: LatLngDto) {
        if (suppressCamera) return

        if (map.getMapState() != BaseMapState.MapState.Ready) return
        val currentZoomLevel = zoomLevel ?: return
        val adjustedZoomLevel = max(currentZoomLevel, 0.4)

        val mapZoomLevel = map.getZoomLevel()
        if (mapZoomLevel < adjustedZoomLevel) return

        map.moveCamera(
            LatLngDto(latLng.latitude, latLng.longitude),
            adjustedZoomLevel,
            true
        )
    }

    /**
     * Saves the current zoom for moveCameraToLocation, then zooms in to 0.8 when below that and
     * otherwise keeps the zoom (null). Example: 0.6 moves at 0.8, and 1.2 moves at null.
     */
    private fun animateCameraToLocation(latLng: LatLngDto) {
        if (suppressCamera) return

        if (map.getMapState() != BaseMapState.MapState.Ready) return

        val currentZoomLevel = map.getZoomLevel()
        zoomLevel = currentZoomLevel

        map.moveCamera(
            LatLngDto(latLng.latitude, latLng.longitude),
            if (currentZoomLevel < 0.8) 0.8 else null,
            true
        )
    }

    override fun onDestroy() {
        userInfo.removeLocationListener(locationListener)
        super.onDestroy()
    }

    /**
     * An order counts as nearby when its status is neither PICKED_UP nor RETURN and its
     * destination is under 100 m from the location.
     */
    private fun filterNearbyOrders(orders: List<OrderDto>, location: Location): List<OrderDto> {
        return orders.filter { order ->
            order.status !in arrayOf(OrderStatusDto.PICKED_UP, OrderStatusDto.RETURN) &&
                GeoUtil.INSTANCE.distanceKm(
                    location.latitude, location.longitude,
                    order.dest.address.latLng.latitude, order.dest.address.latLng.longitude) * 1000 < 100
        }
    }

    /**
     * Sets up three subscriptions: map state drives the error views, location progress is copied
     * into a field, and the combined one drives the camera.
     */
    private fun bindViewModel(): Disposable {
        with(viewModel) {
            // The top container and status text appear only for InitializeFailed, with the failure
            // message appended in parentheses.
            selectSubscribe(pages.mapState) { mapState ->
                topContainer.visibility = if (mapState is BaseMapState.MapState.InitializeFailed) {
                    View.VISIBLE
                } else {
                    View.GONE
                }

                statusText.text = if (mapState is BaseMapState.MapState.InitializeFailed) {
                    "${getString(R.string.map_failed_to_initialize_map)}(${mapState.message})"
                } else {
                    null
                }
            }

            // Keeps a copy for the handler-posted block in onTrackingStatusChanged, which cannot
            // read view model state directly.
            selectSubscribe(pages.locationProgress) { locationProgress ->
                this@AbstractMapFragment.locationProgress = locationProgress
            }

            // Runs only once the map is Ready. The first non-null orders while the camera is
            // suppressed unsuppress it and fit the whole region; after that, changes go through
            // updateGeofence, and null orders suppress the camera again.
            return selectSubscribe(pages.locationProgress, pages.orders, pages.mapState) { locationProgress, orders, mapState ->
                // If the map is not ready, do nothing
                if (mapState !is BaseMapState.MapState.Ready) return@selectSubscribe

                val currentLocation = locationProgress?.location

                if (orders != null && isCameraSuppressed()) {
                    setSuppressCamera(false)

                    showOrdersOnMap(orders, currentLocation)
                } else {
                    if (orders == null) {
                        setSuppressCamera(true)
                    }

                    // Handle geofence related work
                    updateGeofence(orders, currentLocation)
                }
            }
        }
    }

    protected fun isCameraSuppressed() = suppressCamera

    protected fun setSuppressCamera(suppressCamera: Boolean) {
        this.suppressCamera = suppressCamera
    }

    /**
     * The orders field is compared with == in updateGeofence; enteredOrderIds holds the ids
     * returned by filterNearbyOrders.
     */
    data class GeofenceData(val orders: List<OrderDto>,
                            val location: LatLngDto,
                            val enteredOrderIds: Set<Long>)

    /**
     * Automatically scroll to the floor which is selected on map
     */
    private fun scrollToSelectedFloor() {
        /**
         * Returns when no floor is selected or the layout has no completely visible items yet, and
         * scrolls only when the selection lies outside the visible range. Example: with items 0 to
         * 4 visible, a selection of 6 scrolls.
         */
        val index = indoorFloorAdapter.indoorFloors.indexOfFirst {
            it.selected
        }
        if (index <= -1) return
        val firstVisible = layoutManager.findFirstCompletelyVisibleItemPosition()
        val lastVisible = layoutManager.findLastCompletelyVisibleItemPosition()
        if (firstVisible == RecyclerView.NO_POSITION || lastVisible == RecyclerView.NO_POSITION) return
        if (index < firstVisible || index > lastVisible) {
            orderList.smoothScrollToPosition(index)
        }
    }

    /**
     * Lets subclasses hide the floor picker; the floors listener also reads this flag.
     */
    private var indoorFloorsVisible = true

    protected fun isIndoorFloorsVisible() = indoorFloorsVisible

    protected fun setIndoorFloorsVisible(indoorFloorsVisible: Boolean) {
        // Visibility is recomputed only when the flag actually changes.
        if (this.indoorFloorsVisible != indoorFloorsVisible) {
            this.indoorFloorsVisible = indoorFloorsVisible
            bottomContainer.visibility = if (indoorFloorsVisible && indoorFloorAdapter.itemCount > 0) {
                View.VISIBLE
            } else {
                View.GONE
            }
        }
    }

    /**
     * Lazy because requireContext needs an attached fragment; it is first touched in
     * onActivityCreated.
     */
    private val layoutManager by lazy {
        LinearLayoutManager(requireContext())
    }

    /**
     * Resolved once on first use and reused for every height cap.
     */
    private val floorHeight by lazy {
        requireContext().resources.getDimensionPixelSize(R.dimen.map_indoor_floor_height)
    }

    private val indoorFloorAdapter = IndoorFloorAdapter()

    class IndoorFloorAdapter : RecyclerView.Adapter<IndoorFloorViewHolder>() {

        // Every assignment triggers a full data-set change, with no item-level diffing.
        var indoorFloors: List<IndoorFloor> = ArrayList()
            set(value) {
                field = value
                notifyDataSetChanged()
            }

        override fun onBindViewHolder(holder: IndoorFloorViewHolder, position: Int) {
            holder.bind(indoorFloors[position])
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): IndoorFloorViewHolder {
            return IndoorFloorViewHolder.create(parent.context, parent)
        }

        override fun getItemCount(): Int {
            return indoorFloors.size
        }
    }

    /**
     * Compute the height of a floor item
     */
    private fun computeFloorHeight(): Int {
        return floorHeight
    }

    private fun showMapGuideDialog() {
        val layoutInflater = LayoutInflater.from(requireContext())

        // Shown on each onActivityCreated until the negative button clears isMapGuideEnabled.
        if (userInfo.isMapGuideEnabled) {
            val view =
                layoutInflater.inflate(R.layout.partial_map_guide, null, false)

            // Only ORIGINAL and IMPROVED replace the icons; any other mode keeps the layout's own
            // images.
            when(appThemeSet) {
                ExperimentConfig.AbuseMode.ORIGINAL -> {
                    view.findViewById<AppCompatImageView>(R.id.originIcon)
                        .setImageResource(R.drawable.ic_origin_lg_normal)

                    view.findViewById<AppCompatImageView>(R.id.assignAssignIcon)
                        .setImageResource(R.drawable.ic_origin_lg_normal)

                    view.findViewById<AppCompatImageView>(R.id.destIcon)
                        .setImageResource(R.drawable.ic_dest_lg_normal)

                    view.findViewById<AppCompatImageView>(R.id.pickUpDestIcon)
                        .setImageResource(R.drawable.ic_dest_lg_normal)
                }

                ExperimentConfig.AbuseMode.IMPROVED -> {
                    view.findViewById<AppCompatImageView>(R.id.originIcon)
                        .setImageResource(R.drawable.ic_origin_lg_normal_improved)

                    view.findViewById<AppCompatImageView>(R.id.assignAssignIcon)
                        .setImageResource(R.drawable.ic_origin_lg_normal_improved)

                    view.findViewById<AppCompatImageView>(R.id.destIcon)
                        .setImageResource(R.drawable.ic_dest_lg_normal_improved)

                    view.findViewById<AppCompatImageView>(R.id.pickUpDestIcon)
                        .setImageResource(R.drawable.ic_dest_lg_normal_improved)
                }
                else -> null
            }

            // The positive button has no handler; only the negative button changes state.
            val dialog = ContextHelper.initialize(requireContext()) {
                setTitle(R.string.map_guide_title)

                setView(view)

                setPositiveButton(R.string.confirm)

                setNegativeButton(R.string.do_not_look_again) { _, _ ->
                    userInfo.isMapGuideEnabled = false
                }
            }

            dialogManager.showDialog(dialog)
        }
    }

    companion object {
        /**
         * Caps how many floor rows set the container's maximum height.
         */
        private const val MAX_VISIBLE_INDOOR_FLOORS = 5
    }
}
