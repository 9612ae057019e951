/*
 * Makes Robolectric's camera produce a fixed JPEG. install registers one back camera and stores
 * the bytes in companion state. Every ShadowPictureCamera then hands those bytes to the JPEG
 * callback when a picture is taken, and records itself in previewing when its preview starts.
 * install must run before any picture is taken, since picture is lateinit and reading it earlier
 * throws.
 */
package app.photo

import android.app.Application
import android.content.pm.PackageManager
import android.hardware.Camera
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.annotation.RealObject
import org.robolectric.shadows.ShadowCamera

/**
 * The phone's camera (android.hardware.Camera) in front of a subject: Robolectric's camera, whose shutter here hands
 * the JPEG callback the bytes of [picture], as the camera would hand the picture the preview shows.
 */
@Implements(Camera::class)
class ShadowPictureCamera : ShadowCamera() {
    @RealObject
    private lateinit var camera: Camera

    @Implementation
    override fun takePicture(shutter: Camera.ShutterCallback?, raw: Camera.PictureCallback?, jpeg: Camera.PictureCallback?) {
        // The callbacks run synchronously on the caller's thread, shutter first and then JPEG; the
        // raw callback receives nothing.
        shutter?.onShutter()
        jpeg?.onPictureTaken(picture, camera)
    }

    @Implementation
    override fun startPreview() {
        // super keeps Robolectric's own preview state. previewing is static, so it names the last
        // camera to start a preview until another replaces it, across tests too.
        super.startPreview()
        previewing = camera
    }

    companion object {
        /** The camera whose preview runs last (its frames go to the app's preview callback). */
        var previewing: Camera? = null

        /** The JPEG the camera takes. */
        lateinit var picture: ByteArray

        /** The phone has one back camera, turned as a phone's is (90 degrees) unless [orientation] says, in front of [jpeg]. */
        fun install(app: Application, jpeg: ByteArray, orientation: Int = 90) {
            shadowOf(app.packageManager).setSystemFeature(PackageManager.FEATURE_CAMERA, true)
            picture = jpeg
            // Clearing first leaves exactly one camera, id 0, however many earlier installs ran.
            clearCameraInfo()
            addCameraInfo(0, Camera.CameraInfo().apply { facing = Camera.CameraInfo.CAMERA_FACING_BACK; this.orientation = orientation })
        }
    }
}
