/*
 * Runs an android.hardware.Camera session behind the CameraController interface and forwards its
 * preview, focus and layout callbacks to a CameraEventListener. On first use, initCameras keeps at
 * most one front-facing and one other camera and picks the preferred one. openCamera then opens it
 * and mirrors its flash mode, and a CameraSurfaceView placed under an optional FocusView inside
 * one FrameLayout gets the camera. The camera, previewView, cameraIdList, currentCameraIndex and
 * flashMode fields are shared by every path. startPreview, releaseCamera, switchCamera and
 * setFlashMode must run on the main thread, and takePicture moves its own subscription there.
 */
package app.camera.preview

import android.content.Context
import android.content.pm.PackageManager
import android.graphics.Matrix
import android.graphics.Point
import android.graphics.PointF
import android.graphics.Rect
import android.hardware.Camera
import android.os.Looper
import android.view.WindowManager
import android.widget.FrameLayout
import app.camera.CameraController
import app.camera.CameraController.CameraBuilder
import app.camera.CameraController.CameraEventListener
import app.camera.TakenPicture // was CapturedPhoto
import app.camera.FlashMode
import app.camera.preview.util.CameraImageUtils
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Function
import io.reactivex.schedulers.Schedulers
import io.reactivex.subjects.AsyncSubject
import net.fenvinex.android.architecture.core.ErrorReporter
import java.util.concurrent.Callable
import java.util.concurrent.TimeUnit

class CameraPreviewManager(
    private val context: Context, private val windowManager: WindowManager, private val preferFrontCamera: Boolean,
    focusMode: String?, hasFocusView: Boolean
) : CameraController,
    CameraSurfaceView.TouchFocusListener, CameraSurfaceView.ContainerProvider,
    CameraSurfaceView.AutoFocusListener,
    CameraSurfaceView.SurfaceLayoutListener {
    /**
     * Holds the focus overlay, added first, and the preview view, inserted at index 0 so the
     * overlay draws on top of it.
     */
    private val containerView: FrameLayout
    /**
     * At most two camera ids in ascending id order; currentCameraIndex is a position in this list,
     * not a camera id.
     */
    private val cameraIdList = ArrayList<Int>()
    private val focusView: FocusView?
    private val focusMode: String?

    private var currentCameraIndex = 0
    /**
     * Set once initCameras succeeds and never cleared here, so the id list and starting index are
     * computed only once per instance.
     */
    private var cameraReady = false
    /**
     * Opened by openCamera and nulled by releaseCamera; methods that touch the hardware return
     * false or throw when it is null.
     */
    private var camera: Camera? = null
    private var previewView: CameraSurfaceView? = null
    /**
     * Changed only through updateFlashMode, so every change reaches the listener.
     */
    override var flashMode: FlashMode? = null
        private set
    var eventListener: CameraEventListener? = null
        private set

    init {
        this.focusMode = focusMode
        focusView = if (hasFocusView) FocusView(context) else null
        val layout = FrameLayout(context)
        if (focusView != null) {
            layout.addView(focusView)
        }
        containerView = layout
    }

    constructor(builder: CameraBuilder) : this(
        builder.activity,
        builder.activity.windowManager,
        builder.preferFrontCamera,
        builder.focusMode,
        builder.focusViewEnabled
    )

    /**
     * Returns false when no camera is available or any step throws; an existing preview view is
     * reused, otherwise a new one is added to the container.
     */
    override fun startPreview(): Boolean {
        assertMainThread()
        if (!initCameras()) {
            return false
        }
        return try {
            val cameraId = cameraIdList[currentCameraIndex]
            val cameraWithInfo = openCamera(cameraId)
            var preview = previewView
            if (preview == null) {
                preview = createPreviewView()
            }
            preview!!.cameraWithInfo = cameraWithInfo
            // Also clears any focus circle before reporting which way the opened camera faces.
            notifyFocusResult(cameraWithInfo.info.facing == Camera.CameraInfo.CAMERA_FACING_FRONT, flashMode)
            true
        } catch (e: Exception) {
            ErrorReporter.logError(TAG, "failed to start preview", e)
            false
        }

    }

    /**
     * The surface is detached from the camera before callbacks are cleared and preview stops;
     * failures are only logged, and the fields are cleared anyway, so the next startPreview builds
     * a fresh view.
     */
    override fun releaseCamera(): Boolean {
        assertMainThread()
        if (previewView != null) {
            previewView!!.cameraWithInfo = null
        }
        try {
            if (camera != null) {
                camera!!.setFaceDetectionListener(null)
                camera!!.setPreviewCallback(null)
                camera!!.stopFaceDetection()
                camera!!.stopPreview()
                camera!!.release()
            }
        } catch (e: Exception) {
            ErrorReporter.logError(TAG, "failed to stop preview", e)
        }

        camera = null
        if (previewView != null) {
            previewView!!.surfaceViewLayoutChangedListener = null
            containerView.removeView(previewView)
        }
        previewView = null

        return true
    }

    override fun getContainerView(): FrameLayout {
        return containerView
    }

    override fun setEventListener(listener: CameraEventListener?) {
        this.eventListener = listener
    }

    override fun focusAt(point: PointF): Boolean {
        return previewView != null && previewView!!.focusAt(point)
    }

    override fun cancelAutoFocus(): Boolean {
        if (camera != null) {
            camera!!.cancelAutoFocus()
        }

        return true
    }

    override fun cancelTouchFocus(): Boolean {
        if (focusView != null) {
            focusView.setTouchPoint(null)
        }

        return true
    }

    /**
     * Returns false without a flash feature, without an open camera, or when the parameter write
     * throws; the listener hears of it only if the mode actually changed.
     */
    override fun setFlashMode(flashMode: FlashMode): Boolean {
        assertMainThread()
        if (!context.packageManager.hasSystemFeature(PackageManager.FEATURE_CAMERA_FLASH)) {
            return false
        }
        if (camera == null) {
            return false
        }
        try {
            val params = camera!!.getParameters()
            params.flashMode = flashModeToString(flashMode)
            camera!!.setParameters(params)
            updateFlashMode(flashMode)

            return true
        } catch (e: Exception) {
            ErrorReporter.logError(TAG, "failed to set flashType", e)
            return false
        }

    }

    /**
     * Deferring reads the camera at subscription time, on the main thread; the AsyncSubject
     * replays its single value to a late subscriber, so the bytes are not lost if the io-scheduled
     * subscription happens after the callback.
     */
    override fun takePicture(): Single<TakenPicture> {
        return Single.defer(object : Callable<Single<TakenPicture>> {
            @Throws(Exception::class)
            override fun call(): Single<TakenPicture> {
                val currentCamera = camera ?: throw UnsupportedOperationException("Camera not opened yet")
                val pictureCallback = AsyncSubject.create<ByteArray>()
                currentCamera.takePicture(NoOpShutterCallback.instance, NoOpPictureCallback.instance, SubjectPictureCallback(
                    pictureCallback
                )
                )
                return pictureCallback
                    .map(Function<ByteArray, TakenPicture> { data ->
                        val cameraInfo = Camera.CameraInfo()
                        // Uses the camera selected when the bytes arrive, which differs from the
                        // capturing one if switchCamera ran in between.
                        val cameraId = cameraIdList[currentCameraIndex]
                        Camera.getCameraInfo(cameraId, cameraInfo)
                        val bitmap = CameraImageUtils.toBitmap(windowManager, data, cameraInfo)
                        // A release before decoding finishes makes the Single fail here.
                        val surfaceView = previewView
                            ?: throw IllegalArgumentException("Required value was null.")
                        val displayWidth = surfaceView.width
                        val displayHeight = surfaceView.height
                        // The surface size is the source space and the bitmap size the target, so
                        // the matrix maps on-screen points into the picture; an empty callback
                        // fails through firstOrError, and no bytes within ten seconds fails
                        // through the timeout.
                        val matrix = computePreviewMatrix(
                            displayWidth, displayHeight,
                            bitmap.width, bitmap.height
                        )
                        TakenPicture(bitmap, matrix, displayWidth, displayHeight)
                    })
                    .subscribeOn(Schedulers.io())
                    .firstOrError()
                    .timeout(10000L, TimeUnit.MILLISECONDS)
            }
        }).subscribeOn(AndroidSchedulers.mainThread())
    }

    /**
     * cameraIdList is empty until initCameras has run, so this returns false before the first
     * successful startPreview.
     */
    override fun switchCamera(): Boolean {
        assertMainThread()

        if (cameraIdList.size < 2) {
            return false
        }

        if (!initCameras()) {
            return false
        }

        releaseCamera()
        if (previewView != null) {
            containerView.removeView(previewView)
        }

        // Cycles through the list, e.g. with two ids index 1 becomes (1 + 1) % 2 = 0.
        currentCameraIndex = (currentCameraIndex + 1) % cameraIdList.size

        try {
            val cameraId = cameraIdList[currentCameraIndex]
            val cameraWithInfo = openCamera(cameraId)

            val cameraInfo = Camera.CameraInfo()
            Camera.getCameraInfo(cameraId, cameraInfo)
            // releaseCamera has detached the old surface and its layout listener, so the new
            // camera gets a fresh surface.
            val surfaceView = createPreviewView()
            surfaceView.cameraWithInfo = cameraWithInfo
            notifyFocusResult(cameraInfo.facing == Camera.CameraInfo.CAMERA_FACING_FRONT, flashMode)

            return true
        } catch (e: Exception) {
            ErrorReporter.logError(TAG, "failed to flip camera", e)
            return false
        }

    }

    /**
     * Sizes the focus overlay to the surface bounds and offsets it by their top and left, so
     * overlay coordinates line up with the preview.
     */
    override fun onLayoutChanged(
        left: Int, top: Int, right: Int, bottom: Int, width: Int,
        height: Int
    ) {
        if (focusView != null) {
            focusView.setSize(Point(right - left, bottom - top))
            val params = focusView.layoutParams as FrameLayout.LayoutParams
            params.topMargin = top
            params.leftMargin = left
            focusView.layoutParams = params
        }

        val eventListener = this.eventListener
        eventListener?.onPreviewLayoutChanged(left, top, right, bottom, width, height)
    }

    /**
     * The touched rect arrives in container coordinates; subtracting the overlay margins moves it
     * into overlay space, e.g. left margin 40 turns a left edge of 100 into 60.
     */
    override fun onTouchFocus(focusRect: Rect) {
        if (focusView != null) {
            val params = focusView.getLayoutParams() as FrameLayout.LayoutParams
            val top = params.topMargin
            val left = params.leftMargin
            val rect = Rect(
                focusRect.left - left, focusRect.top - top, focusRect.right - left,
                focusRect.bottom - top
            )
            focusView.setTouchPoint(rect)
        }

        val eventListener = eventListener
        eventListener?.onFocusAreaTouched(focusRect)
    }

    override fun onAutoFocus(success: Boolean, camera: Camera?) {
        val eventListener = eventListener
        eventListener?.onAutoFocusResult(success)
    }

    /**
     * Width and height fall back to 0 without parameters, and rotation stays 0 when no camera is
     * passed.
     */
    override fun onPreviewFrame(data: ByteArray?, camera: Camera?) {
        val params = camera?.getParameters()
        val previewSize = params?.previewSize

        var rotation = 0
        if (camera != null) {
            val cameraInfo = Camera.CameraInfo()
            Camera.getCameraInfo(cameraIdList[currentCameraIndex], cameraInfo)
            rotation = CameraImageUtils.getDisplayRotation(windowManager, cameraInfo)
        }
        val eventListener = eventListener
        eventListener?.onPreviewFrame(data, previewSize?.width ?: 0, previewSize?.height ?: 0, rotation)
    }

    override fun onCameraChanged() = resetFocus()

    override fun resetFocus() {
        if (focusView != null) {
            focusView.setTouchPoint(null)
        }

        val eventListener = eventListener
        eventListener?.onFocusReset()
    }

    /**
     * Scans ids in order, keeping the first front camera and the first non-front one; e.g. back 0,
     * front 1, front 2 with preferFrontCamera gives list [0, 1] and index 1.
     */
    private fun initCameras(): Boolean {
        if (cameraReady) {
            return true
        }

        val hasCamera = context.packageManager.hasSystemFeature(PackageManager.FEATURE_CAMERA)
        if (!hasCamera) {
            return false
        }

        try {
            val numberOfCameras = Camera.getNumberOfCameras()
            val idList = ArrayList<Int>()
            var hasFrontCamera = false
            var hasBackCamera = false
            var selectedCameraId: Int? = null
            for (i in 0 until numberOfCameras) {
                val cameraInfo = Camera.CameraInfo()
                Camera.getCameraInfo(i, cameraInfo)
                val isFrontCamera = cameraInfo.facing == Camera.CameraInfo.CAMERA_FACING_FRONT
                if (isFrontCamera && !hasFrontCamera) {
                    idList.add(i)
                    hasFrontCamera = true
                    if (preferFrontCamera) {
                        selectedCameraId = i
                    }
                } else if (!isFrontCamera && !hasBackCamera) {
                    idList.add(i)
                    hasBackCamera = true
                    if (!preferFrontCamera) {
                        selectedCameraId = i
                    }
                }
            }
            cameraIdList.clear()
            cameraIdList.addAll(idList)
            // When the preferred facing is absent, the first kept id is used, giving index 0.
            if (selectedCameraId == null) {
                selectedCameraId = idList.firstOrNull()
            }
            // position of the selected camera id within cameraIdList
            this.currentCameraIndex = selectedCameraId?.let { idList.indexOf(it) } ?: 0
            // Returning before cameraReady is set lets a later call scan again.
            if (cameraIdList.isEmpty()) {
                return false
            }

            containerView.keepScreenOn = true
            cameraReady = true
            return true
        } catch (e: Exception) {
            ErrorReporter.logError(TAG, "failed to init camera", e)
            return false
        }

    }

    /**
     * Camera.open throwing propagates to the caller's catch; the camera's current flash setting is
     * read back so flashMode matches the hardware.
     */
    private fun openCamera(cameraId: Int): CameraWithInfo {
        val cameraInfo = Camera.CameraInfo()
        Camera.getCameraInfo(cameraId, cameraInfo)
        val camera = Camera.open(cameraId)
        if (cameraInfo.canDisableShutterSound) {
            camera.enableShutterSound(true)
        }
        val params = camera.parameters
        val storedFlash = flashModeFromString(params.flashMode)
        updateFlashMode(storedFlash)
        // Stored before returning so releaseCamera and setFlashMode see the new camera even if the
        // caller fails afterwards.
        this@CameraPreviewManager.camera = camera
        return CameraWithInfo(camera, cameraInfo)
    }

    /**
     * The old view's layout listener is removed before the view leaves the container, so it no
     * longer reports layout; the new view goes in at index 0, below the focus overlay.
     */
    private fun createPreviewView(): CameraSurfaceView {
        var preview = previewView
        if (preview != null) {
            preview!!.surfaceViewLayoutChangedListener = null
            containerView.removeView(preview)
        }
        preview = CameraSurfaceView(context, windowManager)
        preview!!.touchedForFocusListener = this
        preview!!.surfaceViewLayoutChangedListener = this
        preview!!.previewFrameListener = this
        preview!!.autoFocusListener = this
        preview!!.focusMode = this.focusMode
        containerView.addView(preview, 0)
        this.previewView = preview
        return preview
    }

    // Maps preview view coordinates onto the captured bitmap, centred along the cropped axis.
    private fun computePreviewMatrix(
        previewWidth: Int, previewHeight: Int,
        viewWidth: Int, viewHeight: Int
    ): Matrix {
        val matrix = Matrix()
        val previewRatio = previewWidth / previewHeight.toFloat()
        val viewRatio = viewWidth / viewHeight.toFloat()
        // Example: surface 1080x1920 (ratio 0.5625) into bitmap 1200x1600 (ratio 0.75) takes the
        // else branch, with scale 1600/1920 ≈ 0.833 and horizontal offset (1200 − 900) / 2 = 150.
        if (previewRatio > viewRatio) {
            val scale = viewWidth / previewWidth.toFloat()
            matrix.setScale(scale, scale)
            val bottom = (viewHeight - (viewWidth / previewRatio)) / 2
            matrix.postTranslate(0f, bottom)
        } else {
            val scale = viewHeight / previewHeight.toFloat()
            matrix.setScale(scale, scale)
            val right = (viewWidth - (viewHeight * previewRatio)) / 2
            matrix.postTranslate(right, 0f)
        }
        return matrix
    }

    private fun notifyFlashMode(flashMode: FlashMode?) {
        val eventListener = eventListener
        eventListener?.onFlashModeChanged(flashMode)
    }

    /**
     * Notifies only on an actual change, so reopening a camera with the same flash setting stays
     * silent.
     */
    private fun updateFlashMode(flashMode: FlashMode?) {
        if (flashMode != this.flashMode) {
            this.flashMode = flashMode
            notifyFlashMode(flashMode)
        }
    }

    /**
     * The when expression must cover every FlashMode value, so a new value would not compile here.
     */
    private fun flashModeToString(flashType: FlashMode): String {
        return when (flashType) {
            FlashMode.ON -> Camera.Parameters.FLASH_MODE_ON
            FlashMode.AUTO -> Camera.Parameters.FLASH_MODE_AUTO
            FlashMode.TORCH -> Camera.Parameters.FLASH_MODE_TORCH
            FlashMode.OFF -> Camera.Parameters.FLASH_MODE_OFF
        }
    }

    /**
     * Any other parameter string, or null, yields null.
     */
    private fun flashModeFromString(s: String?): FlashMode? {
        when (s) {
            Camera.Parameters.FLASH_MODE_ON -> return FlashMode.ON
            Camera.Parameters.FLASH_MODE_AUTO -> return FlashMode.AUTO
            Camera.Parameters.FLASH_MODE_TORCH -> return FlashMode.TORCH
            Camera.Parameters.FLASH_MODE_OFF -> return FlashMode.OFF
        }
        return null
    }

    /**
     * Clears any focus circle and reports the opened camera's facing with the current flash mode.
     */
    private fun notifyFocusResult(isFrontCamera: Boolean, flashType: FlashMode?) {
        if (focusView != null) {
            focusView.setTouchPoint(null)
        }
        val eventListener = eventListener
        eventListener?.onCameraOpened(isFrontCamera, flashType)
    }

    companion object {
        private const val TAG = "CameraViewManagerImpl"

        /**
         * Throws AssertionError when called off the main looper.
         */
        private fun assertMainThread() {
            if (Looper.myLooper() != Looper.getMainLooper()) {
                throw AssertionError("Not main thread")
            }
        }
    }
}
