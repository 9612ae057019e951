/*
 * Resizes a bitmap to fit inside a target size while keeping its width-to-height ratio, and wraps
 * image dimensions into a fixed-size ImageSizeState.
 */
package com.melvarel.agentapp.v3.component.cyvolia.camera

import android.graphics.Bitmap
import android.graphics.Point
import kotlin.math.roundToInt

object BitmapScaler {

    fun scaleToFit(original: Bitmap, resultSize: Point): Bitmap {
        val widthDivHeightResult = resultSize.x.div(resultSize.y.toDouble())
        val widthDivHeightOriginal = original.width.div(original.height.toDouble())

        val scaledSize: Point
        // The larger ratio decides which side matches the target: a 4000x2000 original into
        // 1000x1000 gives 2.0 > 1.0, so the width becomes 1000 and the height 2000*1000/4000 =
        // 500.
        if (widthDivHeightOriginal > widthDivHeightResult) {
            val scaledHeight = (original.height.toDouble() * resultSize.x / original.width).roundToInt()
            scaledSize = Point(resultSize.x, scaledHeight)
        } else {
            val scaledWidth = (original.width.toDouble() * resultSize.y / original.height).roundToInt()
            scaledSize = Point(scaledWidth, resultSize.y)
        }

        return Bitmap.createScaledBitmap(original, scaledSize.x, scaledSize.y, false)
    }

    fun newCropSpec(
        imageWidth: Int,
        imageHeight: Int
    ): ImageSizeState {
        return ImageSizeState.FixedSpec(
            imageWidth,
            imageHeight
        )
    }

}
