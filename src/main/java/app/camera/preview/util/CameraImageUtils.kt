/*
 * Computes preview and capture rotations from the display rotation and the sensor's mounting
 * angle, and applies them to decoded JPEGs. toBitmap relies on getDisplayRotation, so changing
 * that formula changes captured pictures as well.
 */
package app.camera.preview.util

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Matrix
import android.hardware.Camera
import android.view.Surface
import android.view.WindowManager

/**
 * Orientation arithmetic for android.hardware.Camera, after the formulas in
 * Camera.setDisplayOrientation's documentation.
 */
object CameraImageUtils {

    /**
     * Any rotation value other than these three counts as 0.
     */
    private fun displayDegrees(windowManager: WindowManager): Int =
        when (windowManager.defaultDisplay.rotation) {
            Surface.ROTATION_90 -> 90
            Surface.ROTATION_180 -> 180
            Surface.ROTATION_270 -> 270
            else -> 0
        }

    /** The value for Camera.setDisplayOrientation that shows the preview upright. */
    fun getDisplayOrientation(windowManager: WindowManager, cameraInfo: Camera.CameraInfo): Int {
        val degrees = displayDegrees(windowManager)
        // Front example: orientation 270 at display 90 gives (360 - 0) % 360 = 0. Back example:
        // orientation 90 at display 270 gives (90 - 270 + 360) % 360 = 180.
        return if (cameraInfo.facing == Camera.CameraInfo.CAMERA_FACING_FRONT) {
            // The front camera's preview is mirrored, which the extra 360 - x compensates for.
            (360 - (cameraInfo.orientation + degrees) % 360) % 360
        } else {
            (cameraInfo.orientation - degrees + 360) % 360
        }
    }

    /** The clockwise rotation that turns a captured frame upright for the current display rotation. */
    fun getDisplayRotation(windowManager: WindowManager, cameraInfo: Camera.CameraInfo): Int {
        val degrees = displayDegrees(windowManager)
        // Unlike the preview formula there is no mirroring step. For example, front 270 at display
        // 90 gives 0, and back 90 at display 0 gives 90.
        return if (cameraInfo.facing == Camera.CameraInfo.CAMERA_FACING_FRONT) {
            (cameraInfo.orientation + degrees) % 360
        } else {
            (cameraInfo.orientation - degrees + 360) % 360
        }
    }

    /**
     * Decodes a JPEG from the camera and turns it upright; a front camera's picture is also mirrored
     * so it matches what the preview showed.
     */
    fun toBitmap(windowManager: WindowManager, data: ByteArray, cameraInfo: Camera.CameraInfo): Bitmap {
        // decodeByteArray returns null for data it cannot decode.
        val decoded = BitmapFactory.decodeByteArray(data, 0, data.size)
            ?: throw IllegalArgumentException("Not a decodable image")
        val matrix = Matrix()
        matrix.postRotate(getDisplayRotation(windowManager, cameraInfo).toFloat())
        if (cameraInfo.facing == Camera.CameraInfo.CAMERA_FACING_FRONT) {
            // The scale comes after the rotation, so it flips the already rotated image
            // horizontally.
            matrix.postScale(-1f, 1f)
        }
        // A back camera needing rotation 0 returns the decoded bitmap as is, without a copy.
        if (matrix.isIdentity) return decoded
        val rotated = Bitmap.createBitmap(decoded, 0, 0, decoded.width, decoded.height, matrix, true)
        // createBitmap may return its source; recycling only when the two differ keeps the result
        // usable.
        if (rotated !== decoded) decoded.recycle()
        return rotated
    }
}
