/*
 * Rotates a bitmap by whole degrees into a new filtered bitmap.
 */
package com.melvarel.agentapp.v3.common.utils

import android.graphics.Bitmap
import android.graphics.Matrix

object BitmapUtils {
  fun rotate(src: Bitmap, degrees: Int): Bitmap {
    val matrix = Matrix()
    matrix.postRotate(degrees.toFloat())
    // For example, a 100x50 source rotated by 90 yields a 50x100 result.
    return Bitmap.createBitmap(src, 0, 0, src.width, src.height, matrix, true)
  }
}
