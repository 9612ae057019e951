/*
 * Overlay view that draws a white circle outline, 30dp in radius with a 2dp stroke, at the centre
 * of the last touch-focus rect and removes it one second later. Its measured size comes only from
 * setSize, called as the preview's layout changes.
 */
package app.camera.preview

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Point
import android.graphics.Rect
import android.os.Handler
import android.os.Looper
import android.util.TypedValue
import android.view.View
import java.util.Timer
import java.util.TimerTask
import kotlin.math.roundToInt

class FocusView  constructor(context: Context) : View(context) {
    private val paint: Paint
    private val mainHandler: Handler
    /**
     * Resolved against display metrics on first draw, not at construction.
     */
    private val focusRectActualSize = lazy { TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 30f, context.resources.displayMetrics).roundToInt() }
    private var size: Point? = null
    private var touchPoint: Rect? = null
    private var focusTimer: Timer? = null

    init {
        mainHandler = Handler(Looper.getMainLooper())
        paint = Paint()
        paint.color = Color.WHITE
        paint.style = Paint.Style.STROKE
        val actualDip = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 2f, context.resources.displayMetrics).roundToInt()
        paint.strokeWidth = actualDip.toFloat()
    }

    /**
     * Draws nothing while no touch point is set.
     */
    override fun onDraw(canvas: Canvas?) {
        val touchPoint = this.touchPoint?:let {
            return
        }
        canvas?.drawCircle(touchPoint.centerX().toFloat(), touchPoint.centerY().toFloat(),
                focusRectActualSize.value.toFloat(), paint)
    }

    /**
     * Ignores the measure specs and reports 0x0 until setSize supplies a size.
     */
    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val size = this.size
        val width = size?.x ?: 0
        val height = size?.y ?: 0
        setMeasuredDimension(width, height)
    }

    fun setSize(size: Point?) {
        if (this.size != size) {
            this.size = size
            requestLayout()
        }
    }

    fun getSize(): Point? {
        return size
    }

    /**
     * Each call cancels the pending timer, so only the latest touch schedules a clear; the timer
     * runs on its own thread, so the clear is posted to the main handler, and the null call it
     * makes schedules nothing further.
     */
    fun setTouchPoint(touchPoint: Rect?) {
        this.touchPoint = touchPoint
        invalidate()

        if (focusTimer != null) {
            focusTimer?.cancel()
        }

        if (touchPoint != null) {
            focusTimer = Timer()
            focusTimer?.schedule(object : TimerTask() {
                override fun run() {
                    mainHandler.post(Runnable {
                        setTouchPoint(null)
                    })
                }
            }, 1000)
        }
    }

    fun getTouchPoint(): Rect? {
        return touchPoint
    }
}
