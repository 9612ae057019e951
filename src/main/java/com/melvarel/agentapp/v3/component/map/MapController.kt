/*
 * Declares what a map implementation offers to the screens that use it: drawing order markers and
 * the agent's position, moving and fitting the camera, drawing accident zones, and reporting map
 * state, tracking mode, bearing, idle events and indoor floors through registered callbacks. The
 * companion object holds stateless helpers that turn an order's urgency, status, delivery type,
 * selection and theme mode into marker colors, drawable resources, status labels, anchors and
 * pixel widths. The helpers keep no fields and take everything they need as arguments. Pixel sizes
 * come from dp values scaled by the context's display metrics, and colors come from resources or
 * the current theme.
 */
package com.melvarel.agentapp.v3.component.map

import android.content.Context
import android.graphics.Color
import android.graphics.PointF
import android.location.Location
import android.util.TypedValue
import androidx.annotation.DrawableRes
import androidx.core.content.ContextCompat
import androidx.lifecycle.LifecycleObserver
import com.melvarel.agentapp.R
import com.melvarel.agentapp.v3.common.model.OrderUrgency
import com.melvarel.agentapp.v3.common.service.ExperimentConfig
import com.melvarel.agentapp.v3.common.service.infra.kosha.model.AccidentFrequencyZone
import kotlin.math.roundToInt
import net.fenvinex.android.network.lastmile.common.model.LatLngDto
import net.fenvinex.android.network.lastmile.common.model.OrderDto
import net.fenvinex.android.network.lastmile.common.model.OrderStatusDto

/**
 * Extends LifecycleObserver so an implementation can be added to a Lifecycle, but this interface
 * declares no lifecycle callbacks itself.
 */
interface MapController : LifecycleObserver {
    fun updateOrders(orders: List<OrderDto>, selectedOrderId: Long?)
    fun setOnOrderClickListener(listener: ((OrderTask?) -> Unit)?)
    fun fitCameraToPoints(points: List<LatLngDto>, animate: Boolean)
    fun updateAgentLocation(agentName: String, location: Location, bearing: Float)
    fun setOnMapIdleListener(listener: (() -> Unit)?)
    fun setOnMapStateChanged(listener: ((BaseMapState.MapState) -> Unit)?)
    fun toggleTrackingMode()
    fun reset()
    fun clearSelection()
    fun isEnabled(): Boolean
    fun setMapPadding(padding: Int)
    fun moveCamera(position: LatLngDto, zoomLevel: Double?, animate: Boolean)

    fun getMapState(): BaseMapState.MapState
    fun getZoomLevel(): Double
    fun getTrackingMode(): TrackingMode

    /**
     * The callback receives a nullable first TrackingMode and a non-null second one.
     */
    fun setOnTrackingModeListener(listener: ((TrackingMode?, TrackingMode) -> Unit)?)
    fun setOnBearingListener(listener: ((Float) -> Unit)?)

    fun getMapBounds(): Boundary

    /**
     * The default ARGB string is parsed each time a caller omits color. Kotlin does not let
     * overriding functions declare their own defaults, so every implementation inherits this one.
     */
    fun showAccidentZones(
        circles: List<AccidentFrequencyZone>,
        color: Int = Color.parseColor("#80d46060")
    )

    fun setOnFloorsListener(listener: ((List<IndoorFloor>) -> Unit)?)

    // Marker and outline styling shared by map implementations.
    companion object markerStyleProvider {
        fun width(
            context: Context,
            isMakeBold: Boolean
        ): Int {
            // Uses 5 dp for a bold stroke and 3 dp otherwise, scales it by the display density and
            // rounds to the nearest pixel. At density 2.0 this gives 10 px bold or 6 px normal.
            val strokeWidthPx: Int = context.run {
                val strokeWidthDp = if (isMakeBold) 5f else 3f
                TypedValue.applyDimension(
                    TypedValue.COMPLEX_UNIT_DIP, strokeWidthDp, resources.displayMetrics
                ).roundToInt()
            }
            return strokeWidthPx
        }

        fun outlineColor(context: Context): Int {
            val outlineAttr = android.util.TypedValue()
            // With resolveRefs set to true, attribute references are followed to the final value.
            // A literal color in the theme leaves resourceId at 0, with the color held in data.
            context.theme.resolveAttribute(R.attr.vroongMapOutline, outlineAttr, true)
            return if (outlineAttr.resourceId == 0 /* Not found */) {
                outlineAttr.data // As a Value
            } else {
                // When the attribute points to a color resource, the color is read through
                // ContextCompat, so the resource is resolved against the context's current
                // configuration.
                ContextCompat.getColor(context, outlineAttr.resourceId) // As a ResId
            }
        }

        fun outlineWidth(
            context: Context,
            isMakeBold: Boolean
        ): Int {
            // Outlines use 2 dp bold or 1 dp normal. At density 1.5 that is 3 px and 1.5 px, and
            // roundToInt rounds the 1.5 up to 2 px.
            val outlineWidthPx: Int = context.run {
                val outlineWidthDp = if (isMakeBold) 2f else 1f
                TypedValue.applyDimension(
                    TypedValue.COMPLEX_UNIT_DIP, outlineWidthDp, resources.displayMetrics
                ).roundToInt()
            }
            return outlineWidthPx
        }

        // The same anchor is used in both modes.
        fun anchor(isNavigationMode: Boolean): PointF {
            val anchorHorizontal: Float = if (isNavigationMode) {
                0.5f
            } else {
                0.5f
            }
            // 94/100f is float division, which gives 0.94; without the f suffix, integer division
            // would give 0.
            val anchorVertical = 94/100f
            val pointAnchorHorizontalAndVertical = PointF(anchorHorizontal, anchorVertical)
            return pointAnchorHorizontalAndVertical
        }

        fun label(
            context: Context, order: OrderDto
        ): String {
            // Each listed status maps to its own localized string resource, read from the given
            // context, and the result of the when is turned into a String.
            return when (order.status) {
                OrderStatusDto.AWAITING -> context.getString(R.string.order_status_awaiting)
                OrderStatusDto.SUBMITTED -> context.getString(R.string.order_status_submitted)
                OrderStatusDto.ASSIGNED -> context.getString(R.string.order_status_assigned)
                OrderStatusDto.PICKED_UP -> context.getString(R.string.order_status_picked_up)
                OrderStatusDto.DELIVERED -> context.getString(R.string.order_status_delivered)
                OrderStatusDto.CANCELED -> context.getString(R.string.order_status_canceled)
                OrderStatusDto.RETURN -> context.getString(R.string.order_status_return)
                OrderStatusDto.RETURNED -> context.getString(R.string.order_status_returned)
                else -> null
            }.toString()
        }

        fun color(
            context: Context,
            urgency: OrderUrgency,
            isSelected: Boolean,
            appThemeSet: ExperimentConfig.AbuseMode,
        ): Int {
            // Both when expressions below are used as values and have no else branch, so they must
            // cover every theme mode and every urgency type. Adding a new mode or urgency
            // therefore needs a branch here before the code compiles.
            val colorRes: Int = when (appThemeSet) {
                ExperimentConfig.AbuseMode.ORIGINAL -> {
                    if (isSelected) {
                        when (urgency) {
                            is OrderUrgency.Normal -> R.color.rider_light_caribbean_green
                            is OrderUrgency.Warn -> R.color.rider_light_buttercup
                            is OrderUrgency.Urgent -> R.color.rider_light_chestnut_rose
                            is OrderUrgency.None -> R.color.rider_light_dove_gray
                        }
                    } else {
                        // Unselected markers ignore urgency entirely and use the mode's gray for
                        // every order.
                        R.color.rider_light_dove_gray
                    }
                }

                ExperimentConfig.AbuseMode.IMPROVED -> {
                    if (isSelected) {
                        when (urgency) {
                            is OrderUrgency.Normal -> R.color.rider_light_improved_cornflower_blue
                            is OrderUrgency.Warn -> R.color.rider_light_improved_fuel_yellow
                            is OrderUrgency.Urgent -> R.color.rider_light_improved_sunglo
                            is OrderUrgency.None -> R.color.rider_light_improved_dove_gray
                        }
                    } else {
                        R.color.rider_light_improved_dove_gray
                    }
                }
            }

            // Converts the chosen color resource id into a color int for the given context.
            return ContextCompat.getColor(context, colorRes)
        }

        // Selected markers pick from the _lg_ drawables and unselected ones from the _md_
        // drawables. The choice then splits on delivery type and status, then on urgency, and the
        // theme mode matters only for Normal (and for None in the empty branches). Example:
        // selected, DELIVERY, ASSIGNED, None, IMPROVED gives ic_empty_dest_lg_normal_improved.
        // Unselected, PICK_UP, AWAITING, Warn gives ic_origin_md_warn.
        @DrawableRes
        fun icon(
            urgency: OrderUrgency,
            status: OrderStatusDto,
            taskType: DeliveryType,
            isSelected: Boolean,
            appThemeSet: ExperimentConfig.AbuseMode,
        ): Int = if (isSelected) {
            when (taskType) {
                DeliveryType.PICK_UP -> when (status) {
                    // A pickup order already PICKED_UP gets the empty_origin set. Here None shares
                    // Normal's drawable, whereas in the else branch None has its own
                    // ic_origin_lg_none.
                    OrderStatusDto.PICKED_UP ->
                        when (urgency) {
                            is OrderUrgency.Normal, is OrderUrgency.None -> when (appThemeSet) {
                                ExperimentConfig.AbuseMode.ORIGINAL -> R.drawable.ic_empty_origin_lg_normal
                                ExperimentConfig.AbuseMode.IMPROVED -> R.drawable.ic_empty_origin_lg_normal_improved
                            }

                            is OrderUrgency.Warn -> R.drawable.ic_empty_origin_lg_warn
                            is OrderUrgency.Urgent -> R.drawable.ic_empty_origin_lg_urgent
                        }

                    else ->

                        when (urgency) {
                            is OrderUrgency.Normal -> when (appThemeSet) {
                                ExperimentConfig.AbuseMode.ORIGINAL -> R.drawable.ic_origin_lg_normal
                                ExperimentConfig.AbuseMode.IMPROVED -> R.drawable.ic_origin_lg_normal_improved
                            }

                            is OrderUrgency.Warn -> R.drawable.ic_origin_lg_warn
                            is OrderUrgency.Urgent -> R.drawable.ic_origin_lg_urgent
                            is OrderUrgency.None -> R.drawable.ic_origin_lg_none
                        }
                }

                DeliveryType.DELIVERY -> when (status) {
                    // A delivery order that is still SUBMITTED or ASSIGNED gets the empty_dest
                    // set. Every other status uses the regular dest drawables.
                    OrderStatusDto.SUBMITTED,
                    OrderStatusDto.ASSIGNED ->
                        when (urgency) {
                            is OrderUrgency.Normal, is OrderUrgency.None ->  when (appThemeSet) {
                                ExperimentConfig.AbuseMode.ORIGINAL -> R.drawable.ic_empty_dest_lg_normal
                                ExperimentConfig.AbuseMode.IMPROVED -> R.drawable.ic_empty_dest_lg_normal_improved
                            }

                            is OrderUrgency.Warn -> R.drawable.ic_empty_dest_lg_warn
                            is OrderUrgency.Urgent -> R.drawable.ic_empty_dest_lg_urgent
                        }

                    else ->
                        when (urgency) {
                            is OrderUrgency.Normal -> when (appThemeSet) {
                                ExperimentConfig.AbuseMode.ORIGINAL -> R.drawable.ic_dest_lg_normal
                                ExperimentConfig.AbuseMode.IMPROVED -> R.drawable.ic_dest_lg_normal_improved
                            }

                            is OrderUrgency.Warn -> R.drawable.ic_dest_lg_warn
                            is OrderUrgency.Urgent -> R.drawable.ic_dest_lg_urgent
                            is OrderUrgency.None -> R.drawable.ic_dest_lg_none
                        }
                }
            }
        } else {
            // The unselected branch mirrors the selected one with _md_ drawables, except that the
            // empty cases below collapse to a single blur drawable.
            when (taskType) {
                DeliveryType.PICK_UP -> when (status) {
                    // A picked-up pickup order that is not selected always uses the blur drawable,
                    // whatever its urgency or theme mode.
                    OrderStatusDto.PICKED_UP ->
                        R.drawable.ic_empty_origin_md_blur

                    else ->

                        when (urgency) {
                            is OrderUrgency.Normal -> when (appThemeSet) {
                                ExperimentConfig.AbuseMode.ORIGINAL -> R.drawable.ic_origin_md_normal
                                ExperimentConfig.AbuseMode.IMPROVED -> R.drawable.ic_origin_md_normal_improved
                            }

                            is OrderUrgency.Warn -> R.drawable.ic_origin_md_warn
                            is OrderUrgency.Urgent -> R.drawable.ic_origin_md_urgent
                            is OrderUrgency.None -> R.drawable.ic_origin_md_none
                        }
                }

                DeliveryType.DELIVERY -> when (status) {
                    // A submitted or assigned delivery order that is not selected likewise ignores
                    // urgency and theme mode and always uses the destination blur drawable.
                    OrderStatusDto.SUBMITTED,
                    OrderStatusDto.ASSIGNED ->
                        R.drawable.ic_empty_dest_md_blur

                    else ->
                        when (urgency) {
                            is OrderUrgency.Normal -> when (appThemeSet) {
                                // Only Normal urgency varies by theme mode here; the Warn, Urgent
                                // and None drawables are the same in both modes.
                                ExperimentConfig.AbuseMode.ORIGINAL -> R.drawable.ic_dest_md_normal
                                ExperimentConfig.AbuseMode.IMPROVED -> R.drawable.ic_dest_md_normal_improved
                            }

                            is OrderUrgency.Warn -> R.drawable.ic_dest_md_warn
                            is OrderUrgency.Urgent -> R.drawable.ic_dest_md_urgent
                            is OrderUrgency.None -> R.drawable.ic_dest_md_none
                        }
                }
            }
        }
    }
}
