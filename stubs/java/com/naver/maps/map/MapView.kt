// Stand-in for the Naver Map SDK's MapView: the view that shows a NaverMap. It draws no tiles (a plain
// background); it turns taps and drags into map events and shows open info windows above their markers.
package com.naver.maps.map

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Color
import android.graphics.PointF
import android.os.Handler
import android.os.Looper
import android.view.MotionEvent
import android.view.View
import android.view.ViewConfiguration
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.core.content.ContextCompat
import com.naver.maps.map.overlay.InfoWindow
import com.naver.maps.map.overlay.Marker
import kotlin.math.abs

@SuppressLint("ViewConstructor")
class MapView(context: Context, options: NaverMapOptions) : FrameLayout(context) {

    private val map = NaverMap(this, options)
    private val handler = Handler(Looper.getMainLooper())
    private val touchSlop = ViewConfiguration.get(context).scaledTouchSlop
    private var downX = 0f
    private var downY = 0f
    private var lastX = 0f
    private var lastY = 0f
    private var dragging = false
    private val infoWindowViews = HashMap<InfoWindow, View>()

    init {
        setBackgroundColor(Color.rgb(0xF2, 0xEF, 0xE9))
        isClickable = true
    }

    // The callback runs on the main thread, after this call returns.
    fun getMapAsync(callback: OnMapReadyCallback) {
        handler.post { callback.onMapReady(map) }
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onTouchEvent(event: MotionEvent): Boolean {
        // Only one-finger drags and taps are read here; the SDK also zooms with a pinch or a
        // double tap, and tilts and rotates with two fingers.
        when (event.actionMasked) {
            MotionEvent.ACTION_DOWN -> {
                downX = event.x
                downY = event.y
                lastX = event.x
                lastY = event.y
                dragging = false
            }
            MotionEvent.ACTION_MOVE -> {
                if (!dragging && (abs(event.x - downX) > touchSlop || abs(event.y - downY) > touchSlop)) {
                    dragging = true
                }
                if (dragging) {
                    map.scrollBy(event.x - lastX, event.y - lastY)
                    lastX = event.x
                    lastY = event.y
                }
            }
            MotionEvent.ACTION_UP -> {
                if (dragging) map.onGestureEnd() else map.onTap(PointF(event.x, event.y))
                dragging = false
            }
            MotionEvent.ACTION_CANCEL -> {
                if (dragging) map.onGestureEnd()
                dragging = false
            }
        }
        return true
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        placeInfoWindows()
    }

    internal fun onCameraChanged() = placeInfoWindows()

    // Shows the info windows open on this map and drops the closed ones.
    internal fun onOverlaysChanged() {
        infoWindowViews.keys.filter { it.map !== map || it.marker == null }.forEach {
            removeView(infoWindowViews.remove(it))
        }
        placeInfoWindows()
    }

    internal fun showInfoWindow(infoWindow: InfoWindow, view: View) {
        infoWindowViews.remove(infoWindow)?.let { if (it !== view) removeView(it) }
        (view.parent as? ViewGroup)?.takeIf { it !== this }?.removeView(view)
        if (view.parent == null) {
            // The info window's view is added here as a live child view; the SDK instead draws the
            // adapter's view onto the map as an image.
            addView(view, LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT))
        }
        infoWindowViews[infoWindow] = view
        placeInfoWindows()
    }

    // A marker is hit inside its icon, placed by its anchor.
    internal fun hitTest(marker: Marker, point: PointF): Boolean {
        val position = marker.position ?: return false
        val screen = map.toScreenLocation(position)
        val (width, height) = iconSize(marker)
        val left = screen.x - marker.anchor.x * width
        val top = screen.y - marker.anchor.y * height
        return point.x in left..(left + width) && point.y in top..(top + height)
    }

    private fun iconSize(marker: Marker): Pair<Float, Float> {
        val fallback = DEFAULT_ICON_SIZE_DP * resources.displayMetrics.density
        val drawable = marker.icon?.let {
            try {
                ContextCompat.getDrawable(context, it.resourceId)
            } catch (e: Exception) {
                null
            }
        }
        val width = drawable?.intrinsicWidth?.takeIf { it > 0 }?.toFloat() ?: fallback
        val height = drawable?.intrinsicHeight?.takeIf { it > 0 }?.toFloat() ?: fallback
        return width to height
    }

    // Each window sits centred above its marker's icon, raised by its offsetY.
    private fun placeInfoWindows() {
        infoWindowViews.forEach { (infoWindow, view) ->
            val marker = infoWindow.marker ?: return@forEach
            val position = marker.position ?: return@forEach
            if (view.measuredWidth == 0 || view.isLayoutRequested) {
                view.measure(
                    MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED),
                    MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED)
                )
            }
            val screen = map.toScreenLocation(position)
            val (_, iconHeight) = iconSize(marker)
            view.translationX = screen.x - view.measuredWidth / 2f
            view.translationY = screen.y - marker.anchor.y * iconHeight - infoWindow.offsetY - view.measuredHeight
        }
    }

    private companion object {
        const val DEFAULT_ICON_SIZE_DP = 24f
    }
}
