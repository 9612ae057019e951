/*
 * Picture callback that ignores its data, shared through one instance.
 */
package app.camera.preview

import android.hardware.Camera

class NoOpPictureCallback : Camera.PictureCallback {
    override fun onPictureTaken(data: ByteArray?, camera: Camera?) {
        // no-op
    }

    companion object {
        val instance: NoOpPictureCallback = NoOpPictureCallback()
    }
}
