/*
 * A view whose measured size comes only from the size property and ignores the parent's measure
 * specs, so it is 0×0 until size is set. setData stores the given image data in a cache, and each
 * layout pass feeds that cached data back through setData, which invalidates the view. Drawing
 * does nothing.
 */
package com.melvarel.agentapp.v3.component.cyvolia.camera

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Point
import android.view.View

internal class CameraPreviewView(context: Context) : View(context) {

    data class ImageData(val imageWidth: Int, val imageHeight: Int, val paint: Paint) {
        override fun toString() = "Data(imageWidth=$imageWidth, imageHeight=$imageHeight, paint=$paint)"
    }

    private data class InternalData(val original: ImageData)

    /**
     * Layout is requested only when the new point differs from the current one, so assigning an
     * equal value does not trigger a relayout.
     */
    var size: Point? = null
        set(value) {
            if (field != value) {
                field = value
                requestLayout()
            }
        }

    private var cachedData: InternalData? = null

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val viewSize = size
        // A null size measures as 0 by 0.
        val measuredWidth = viewSize?.x ?: 0
        val measuredHeight = viewSize?.y ?: 0
        setMeasuredDimension(measuredWidth, measuredHeight)
    }

    override fun onLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) {
        super.onLayout(changed, left, top, right, bottom)
        // Re-applying the cached data after every layout stores it again and invalidates the view.
        cachedData?.let { setData(it.original) }
    }

    /**
     * Null clears the cache. Any non-null data is wrapped unchanged, whatever size is. The view is
     * invalidated in both cases.
     */
    fun setData(imageData: ImageData?) {
        var internalData: InternalData? = null
        imageData?.let { source ->
            internalData = when (val viewSize = size) {
                null -> InternalData(source)
                else -> when (viewSize.x == 0 || viewSize.y == 0) {
                    true -> InternalData(source)
                    else -> {
                        InternalData(source)
                    }
                }
            }
        }

        cachedData = internalData
        invalidate()
    }

    override fun onDraw(canvas: Canvas) {
        // NO-OP
    }
}
