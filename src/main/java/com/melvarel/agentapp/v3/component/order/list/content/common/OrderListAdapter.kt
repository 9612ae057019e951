/*
 * Maps a list of OrderListItem rows onto four view-holder layouts and binds each row with the
 * current option, preferred address type, highlight flag, standard time and distances. The layout
 * depends on the theme set and on whether the order qualifies for direct delivery. The standard
 * time and current location can be reassigned at any time. Reassigning them pushes the new value
 * straight into the rows now on screen, and rows bound later read it in onBindViewHolder. Those
 * in-place updates need the RecyclerView reference held between attach and detach, and do nothing
 * while detached or with a layout manager other than LinearLayoutManager.
 */
package com.melvarel.agentapp.v3.component.order.list.content.common

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.model.AddressType
import app.ui.common.GeoUtil
import app.ui.widget.LoadingFooterAdapter
import com.melvarel.agentapp.v3.common.model.OrderListItemOption
import com.melvarel.agentapp.v3.common.service.AgentStateTracker
import com.melvarel.agentapp.v3.common.service.ExperimentConfig.AbuseMode as AppThemeSet
import java.util.Date
import net.fenvinex.android.network.lastmile.common.model.OrderDto
import net.fenvinex.android.network.lastmile.common.model.OrderStatusDto

/**
 * compact and actionListener are passed unchanged to whichever holder factory onCreateViewHolder
 * picks; actionListener may be null.
 */
class OrderListAdapter(option: OrderListItemOption,
                       var preferredAddressType: AddressType,
                       private val compact: Boolean,
                       standardTime: Date,
                       currentLocation: LocationPoint?,
                       private val appThemeSet: AppThemeSet,
                       private val actionListener: OrderItemListener? = null,
                       private val actionDataStore: AgentStateTracker
) : LoadingFooterAdapter<OrderListItem, Unit>() {

    /**
     * Null while detached, which makes forEachVisibleViewHolder return without visiting anything.
     */
    private var recyclerView: RecyclerView? = null

    /**
     * Read only in onBindViewHolder and refreshDistances; changing it does not rebind rows already
     * on screen.
     */
    var listItemOption: OrderListItemOption = option

    /**
     * Has no setter logic, so a new value reaches only rows bound after the change.
     */
    var highlighted: Boolean = false

    /**
     * sets the standard time reference of the adapter and updates the visible items.
     */
    var standardTime: Date = standardTime
        set(value) {
            field = value
            refreshStandardTime(value)
        }

    /**
     * sets the current location reference of adapter, which may vary overtime.
     */
    var currentLocation: LocationPoint? = currentLocation
        set(value) {
            // Stored before the refresh so rows bound afterward use the same location that visible
            // rows were given.
            field = value
            refreshDistances(value)
        }

    /**
     * Visits holders for the visible adapter positions first..last inclusive, skipping positions
     * that have no holder; for example, first=3 and last=7 gives five lookups.
     */
    private fun forEachVisibleViewHolder(function: (RecyclerView.ViewHolder) -> Unit) {
        recyclerView?.also {
            val layoutManager = it.layoutManager ?: return@also
            if (layoutManager !is LinearLayoutManager) return@also
            var first = RecyclerView.NO_POSITION
            var last = RecyclerView.NO_POSITION
            // If a lookup throws, the position stays NO_POSITION and the whole visit is skipped
            // below.
            runCatching { first = layoutManager.findFirstVisibleItemPosition() }
            runCatching { last = layoutManager.findLastVisibleItemPosition() }
            // NO_POSITION appears when nothing is visible, such as an empty list; first > last
            // rejects an inverted range.
            if (first == RecyclerView.NO_POSITION ||
                last == RecyclerView.NO_POSITION ||
                first > last
            ) return@also
            for (position in first..last) {
                val holder = it.findViewHolderForAdapterPosition(position) ?: continue
                function(holder)
            }
        }
    }

    /**
     * True only for ASSIGNED or PICKED_UP orders that are not already direct delivery, and only
     * while the tracker reports in-progress orders. For example, PICKED_UP with in-progress orders
     * and isDirectDelivery false gives true. The answer depends on tracker state at call time, so
     * an unchanged item can get a different view type later.
     */
    private fun isDirectDeliveryEligible(status: OrderStatusDto, directDelivery: Boolean): Boolean =
        status in arrayOf(OrderStatusDto.ASSIGNED, OrderStatusDto.PICKED_UP) &&
                actionDataStore.hasInProgressOrders() && !directDelivery

    private fun refreshDistances(location: LocationPoint?) {
        forEachVisibleViewHolder { holder ->
            if (holder is OrderListItemView) {
                // A holder with nothing bound yet is skipped.
                with(holder.bound ?: return@forEachVisibleViewHolder) {
                    // With distance display off, both coordinates are cleared with nulls, matching
                    // onBindViewHolder.
                    val (l1, l2) = if (listItemOption.distanceFromMyLocationExpose) {
                        computeDistancePair(this.item.order, location)
                    } else {
                        null to null
                    }
                    holder.setCoordinates(l1, l2)
                }
            }
        }
    }

    /**
     * Returns kilometres from the origin and from the destination to the current location, in that
     * order. A null location gives both nulls, while a missing origin or destination lat/lng makes
     * only that side null.
     */
    private fun computeDistancePair(dto: OrderDto, currentLocation: LocationPoint?): Pair<Double?, Double?> {
        if (currentLocation == null) return null to null

        val originLatLng = dto.origin?.address?.latLng
        val distanceFromCurrentLocation = if (originLatLng != null) {
            GeoUtil.INSTANCE.distanceKm(
                originLatLng.latitude,
                originLatLng.longitude,
                currentLocation.latitude,
                currentLocation.longitude)
        } else {
            null
        }

        val destLatLng = dto.dest?.address?.latLng
        val distanceBetweenDestAndCurrent = if (destLatLng != null) {
            GeoUtil.INSTANCE.distanceKm(
                destLatLng.latitude,
                destLatLng.longitude,
                currentLocation.latitude,
                currentLocation.longitude)
        } else {
            null
        }
        return distanceFromCurrentLocation to distanceBetweenDestAndCurrent
    }

    /**
     * Only visible OrderListItemView holders are updated here; others take standardTime when they
     * are bound.
     */
    private fun refreshStandardTime(datetime: Date) {
        forEachVisibleViewHolder { holder ->
            if (holder is OrderListItemView) {
                holder.setUpdatedDate(datetime)
            }
        }
    }

    /**
     * Combines the listener interfaces of all four holder types so one actionListener object fits
     * every factory in onCreateViewHolder.
     */
    interface OrderItemListener : OriginalOrderListItemViewHolder.OrderListItemListener,
                                  ImprovedOrderListItemViewHolder.Listener,
                                  OrderItemViewHolder.OnItemActionListener,
                                  OrderListItemViewHolder.OrderItemListener

    //<editor-fold desc="LoadingFooterAdapter">
    override fun getItemViewType(position: Int): Int {
        // ORIGINAL gives 2 when eligible and 0 otherwise, while IMPROVED gives 3 or 1; these
        // numbers must match the cases in onCreateViewHolder.
        val item = items[position]
        return when (appThemeSet) {
            AppThemeSet.ORIGINAL -> when {
                isDirectDeliveryEligible(item.order.status, item.order.isDirectDelivery) -> 2
                else -> 0
            }
            AppThemeSet.IMPROVED -> when {
                isDirectDeliveryEligible(item.order.status, item.order.isDirectDelivery) -> 3
                else -> 1
            }
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        super.onBindViewHolder(holder, position)
        // Holders that are not OrderListItemView get only the base class binding.
        if (holder !is OrderListItemView) return
        val item = items[position]
        val option = listItemOption

        // Same distance rule as refreshDistances, so a fresh bind and a location update show the
        // same values.
        val (l1, l2) = option.distanceFromMyLocationExpose.let {
            if (it) {
                computeDistancePair(item.order, currentLocation)
            } else {
                null to null
            }
        }

        holder.bind(
            item,
            option,
            preferredAddressType,
            highlighted,
            standardTime,
            l1,
            l2,
            actionDataStore
        )
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        // Types 0 to 3 pair with getItemViewType's results; any other type throws.
        return when (viewType) {
            0 -> OriginalOrderListItemViewHolder.create(inflater, parent, compact, actionListener)
            1 -> ImprovedOrderListItemViewHolder.create(inflater, parent, compact, actionListener)
            2 -> OrderItemViewHolder.create(inflater, parent, compact, actionListener)
            3 -> OrderListItemViewHolder.create(inflater, parent, compact, actionListener)
            else -> throw IllegalArgumentException("invalid child view type:$viewType")
        }
    }

    // keeps a reference to the RecyclerView this adapter is attached to
    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        super.onAttachedToRecyclerView(recyclerView)
        this.recyclerView = recyclerView
    }

    // drops the reference to the RecyclerView
    override fun onDetachedFromRecyclerView(recyclerView: RecyclerView) {
        this.recyclerView = null
        super.onDetachedFromRecyclerView(recyclerView)
    }
    //</editor-fold>

    class LocationPoint(val latitude: Double, val longitude: Double) {

        /**
         * Double.compareTo makes NaN equal to NaN and 0.0 differ from -0.0, which agrees with
         * Double.hashCode used in hashCode.
         */
        override fun equals(other: Any?): Boolean {
            return when {
                this === other -> true
                other is LocationPoint -> (latitude.compareTo(other.latitude) == 0 && longitude.compareTo(other.longitude) == 0)
                else -> false
            }
        }

        override fun hashCode(): Int {
            return 31 * latitude.hashCode() + longitude.hashCode()
        }

        override fun toString(): String {
            return "Location(lat=$latitude, lng=$longitude)"
        }
    }
}
