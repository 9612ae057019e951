/*
 * Pairs an opened Camera with the CameraInfo read for its id.
 */
package app.camera.preview

import android.hardware.Camera

data class CameraWithInfo(val camera: Camera, val info: Camera.CameraInfo)
