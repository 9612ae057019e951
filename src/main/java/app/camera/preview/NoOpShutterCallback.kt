/*
 * Shutter callback that does nothing, shared through one instance.
 */
package app.camera.preview

import android.hardware.Camera

class NoOpShutterCallback : Camera.ShutterCallback {
    override fun onShutter() {
        // no-op
    }

    companion object {
        val instance = NoOpShutterCallback()
    }
}
