/*
 * Contract for a camera preview component. CameraBuilder collects settings, and build() returns a
 * CameraPreviewManager that reads them; events come back through one optional CameraEventListener.
 * Focus, flash, switching and capture act on the camera that startPreview opened, and
 * releaseCamera gives it up. The Boolean results report whether an action took effect.
 */
package app.camera

import android.app.Activity
import android.graphics.PointF
import android.graphics.Rect
import android.widget.FrameLayout
import app.camera.preview.CameraPreviewManager
import io.reactivex.Single

/**
 * A camera preview shown in [getContainerView], with focus, flash, camera switching and capture.
 * Built with [CameraBuilder]; [CameraPreviewManager] drives android.hardware.Camera.
 */
interface CameraController {

    /** The open camera's flash mode, or null when it has none that FlashMode covers. */
    val flashMode: FlashMode?

    /** Opens the camera and starts the preview; false when no camera could be opened. */
    fun startPreview(): Boolean

    /** Stops the preview and releases the camera. */
    fun releaseCamera(): Boolean

    fun getContainerView(): FrameLayout

    fun setEventListener(listener: CameraEventListener?)

    fun focusAt(point: PointF): Boolean

    fun cancelAutoFocus(): Boolean

    fun cancelTouchFocus(): Boolean

    fun setFlashMode(flashMode: FlashMode): Boolean

    /**
     * Emits the captured picture once; a failure arrives as the Single's error rather than as a
     * false result.
     */
    fun takePicture(): Single<TakenPicture>

    /** Moves to the other camera (front or back); false when there is only one. */
    fun switchCamera(): Boolean

    /** Clears the touched focus area. */
    fun resetFocus()

    /**
     * What happens to the camera. Every method has an empty default, so a listener overrides only
     * what it needs.
     */
    interface CameraEventListener {
        // Reports which camera opened and its flash mode, where null means FlashMode has no
        // matching value.
        fun onCameraOpened(isFrontCamera: Boolean, flashMode: FlashMode?) {}

        fun onFlashModeChanged(flashMode: FlashMode?) {}

        fun onPreviewLayoutChanged(left: Int, top: Int, right: Int, bottom: Int, width: Int, height: Int) {}

        fun onFocusAreaTouched(rect: Rect) {}

        fun onAutoFocusResult(success: Boolean) {}

        /** A preview frame in NV21 with its size and the rotation that makes it upright. */
        fun onPreviewFrame(data: ByteArray?, width: Int, height: Int, rotation: Int) {}

        fun onFocusReset() {}
    }

    /**
     * Settings for a new controller. The preview manager reads the activity, the preferred facing,
     * the focus mode and whether a focus ring is drawn.
     */
    class CameraBuilder(val activity: Activity) {
        /**
         * Every setting has a private setter and changes only through the chained set methods,
         * each of which returns this builder.
         */
        var preferFrontCamera = false
            private set
        var focusMode: String? = null
            private set
        var focusViewEnabled = true
            private set
        var flashEnabled = true
            private set
        /**
         * emulation and logEnabled are only stored here, for the preview manager to read.
         */
        var emulation = false
            private set
        var logEnabled = true
            private set

        fun setPreferFrontCamera(preferFrontCamera: Boolean) = apply { this.preferFrontCamera = preferFrontCamera }

        fun setFocusMode(focusMode: String?) = apply { this.focusMode = focusMode }

        fun setFocusEnabled(enabled: Boolean) = apply { focusViewEnabled = enabled }

        fun setFlashEnabled(enabled: Boolean) = apply { flashEnabled = enabled }

        fun emulation(emulation: Boolean) = apply { this.emulation = emulation }

        fun setLogEnabled(enabled: Boolean) = apply { logEnabled = enabled }

        /**
         * The manager receives the builder itself, not a copy of its values.
         */
        fun build(): CameraController = CameraPreviewManager(this)
    }
}
