/*
 * Bundles a nullable bitmap and matrix with a frame's width and height.
 */
package app.camera

import android.graphics.Bitmap
import android.graphics.Matrix

data class TakenPicture(val bitmap: Bitmap?, val matrix: Matrix?, val frameWidth: Int, val frameHeight: Int)
