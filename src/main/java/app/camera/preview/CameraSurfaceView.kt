/*
 * Shows a camera preview inside a view group and turns taps into camera focus and metering areas.
 * Assigning cameraWithInfo reads the camera's supported preview and picture sizes, applies the
 * focus mode and requests layout. onMeasure then picks sizes with chooseSize and, once per
 * assignment, restarts the preview, while onLayout scales and centres the child surface so it
 * covers the whole view. The surface callbacks restart the preview when the surface changes and
 * stop and release the camera when it is destroyed. Taps go through the gesture detector to
 * focusOnRect, which converts view pixels to the camera's area coordinates, and each preview frame
 * is handed on to previewFrameListener.
 */
package app.camera.preview

import android.annotation.SuppressLint
import android.content.Context
import android.content.pm.PackageManager
import android.content.res.Configuration
import android.graphics.Matrix
import android.graphics.PointF
import android.graphics.Rect
import android.graphics.RectF
import android.hardware.Camera
import android.os.Handler
import android.os.Looper
import android.util.TypedValue
import android.view.GestureDetector
import android.view.MotionEvent
import android.view.SurfaceHolder
import android.view.SurfaceView
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import androidx.core.view.GestureDetectorCompat
import net.fenvinex.android.architecture.core.ErrorReporter
import java.io.IOException
import kotlin.math.abs
import kotlin.math.roundToInt
import app.camera.preview.util.CameraImageUtils

@SuppressLint("ViewConstructor")
class CameraSurfaceView(context: Context, private val windowManager: WindowManager) :
    ViewGroup(context), SurfaceHolder.Callback, Camera.PreviewCallback {
    /**
     * This view is registered as the holder callback, so surfaceCreated, surfaceChanged and
     * surfaceDestroyed below are driven by this child surface.
     */
    private val surfaceView: SurfaceView = SurfaceView(context).also {
        it.holder.addCallback(this)
    }
    /**
     * The smallest side of a focus rectangle: 10 dp converted to pixels and rounded to a whole
     * pixel, computed once on first use.
     */
    private val minTouchSizeLazy = lazy {
        TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 10.0f, context.resources.displayMetrics)
            .roundToInt().toFloat()
    }
    private val minTouchSize: Float by minTouchSizeLazy
    private val mainHandler = Handler(Looper.getMainLooper())
    var cameraWithInfo: CameraWithInfo? = null
        set(value) {
            // A null assignment only clears the field; the sizes, pending flag and listener are
            // left untouched.
            field = value
            if (value != null) {
                val params = value.camera.parameters
                supportedPreviewSizes = params.supportedPreviewSizes
                supportedPictureSizes = params.supportedPictureSizes
                // Makes the next onMeasure restart the preview with sizes chosen for the new
                // camera.
                previewPending = true
                touchedForFocusListener?.onCameraChanged()
                requestLayout()

                // focusMode is applied only here, so changing it later has no effect until a
                // camera is assigned again; an unsupported or null mode leaves the camera's mode
                // as it was.
                if (params.supportedFocusModes.contains(focusMode)) {
                    params.focusMode = focusMode
                    value.camera.parameters = params
                }
            }
        }
    var previewFrameListener: SurfaceLayoutListener? = null
    /**
     * Set on each camera assignment and cleared by onMeasure right after it restarts the preview.
     */
    private var previewPending: Boolean = false
    private var supportedPreviewSizes: List<Camera.Size>? = null
    private var previewSize: Camera.Size? = null
    private var supportedPictureSizes: List<Camera.Size>? = null
    private var pictureSize: Camera.Size? = null
    var surfaceViewLayoutChangedListener: TouchFocusListener? = null
    var autoFocusListener: AutoFocusListener? = null

    var focusMode: String? = null

    private val autoFocusCallback = object : Camera.AutoFocusCallback {
        override fun onAutoFocus(success: Boolean, camera: Camera?) {
            // After a successful focus the running auto-focus is cancelled; the listener is told
            // of both outcomes.
            if (success && camera != null) {
                camera.cancelAutoFocus()
            }
            autoFocusListener?.onAutoFocus(success, camera)

        }
    }

    /**
     *
     * @param point Punto de la vista sobre el que se centra el área de foco.
     * @return `true` si se seteó el área de foco, caso contrario, `false`.
     */
    fun focusAt(point: PointF): Boolean {
        // The focus square is minTouchSize on each side, centred on the point; without a camera
        // nothing is changed and false is returned.
        cameraWithInfo?.camera?.let {
            return focusOnRect(
                it, width, height, Rect(
                    (point.x - minTouchSize / 2).toInt(),
                    (point.y - minTouchSize / 2).toInt(),
                    (point.x + minTouchSize / 2).toInt(),
                    (point.y + minTouchSize / 2).toInt()
                )
            )
        }
        return false
    }

    private fun focusOnRect(camera: Camera, width: Int, height: Int, rect: Rect): Boolean {
        try {
            // Maps view pixels to the camera area range of -1000 to 1000 on each axis: with a
            // width of 1000, x = 0 gives -1000, x = 500 gives 0 and x = 1000 gives 1000. A zero
            // width or height throws inside the try, so the method returns false.
            val focusRect = Rect(
                rect.left * 2000 / width - 1000,
                rect.top * 2000 / height - 1000,
                rect.right * 2000 / width - 1000,
                rect.bottom * 2000 / height - 1000
            )
            // Camera areas follow the sensor, not the display, so the rectangle is turned back by
            // the display rotation about the centre (0, 0).
            val rotation = cameraWithInfo?.info?.let { 360 - CameraImageUtils.getDisplayOrientation(windowManager, it) } ?: 0
            // Rotating with mapRect yields the bounding box of the turned rectangle, and roundOut
            // on the next line widens it outward to whole units.
            val areaRect = RectF(focusRect).also { Matrix().apply { setRotate(rotation.toFloat()) }.mapRect(it) }
            // A single area with weight 1000, used for both focus and metering.
            val cameraRect = listOf(Camera.Area(Rect().also { areaRect.roundOut(it) }, 1000))
            val params = camera.parameters
            var parametersSet = false

            // Areas are set only on cameras that report support for them, and the parameters are
            // written back only if at least one was set.
            if (params.maxNumFocusAreas > 0) {
                parametersSet = true
                params.focusAreas = cameraRect
            }

            if (params.maxNumMeteringAreas > 0) {
                parametersSet = true
                params.meteringAreas = cameraRect
            }

            if (parametersSet) {
                camera.parameters = params
            }

            // Auto-focus runs only on devices declaring the auto-focus feature; any pending
            // auto-focus is cancelled first, with a failure only printed, so the new areas start a
            // fresh cycle.
            if (context.packageManager.hasSystemFeature(PackageManager.FEATURE_CAMERA_AUTOFOCUS)
            ) {
                try {
                    camera.cancelAutoFocus()
                } catch (e: Exception) {
                    e.printStackTrace()
                }
                camera.autoFocus(autoFocusCallback)
            }
            // true means the steps above ran without an exception, even when the camera supports
            // neither area type.
            return true
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return false
    }

    /**
     * Intercepting every event keeps touches from reaching the surface child, so all of them
     * arrive at onTouchEvent.
     */
    override fun onInterceptTouchEvent(ev: MotionEvent?): Boolean {
        return true
    }

    /**
     * Always returning true keeps this view receiving the rest of each gesture even though onDown
     * reports the down event as unhandled.
     */
    override fun onTouchEvent(event: MotionEvent): Boolean {
        if (!gestureHelper.onTouchEvent(event)) {
            super.onTouchEvent(event)
        }
        return true
    }

    var touchedForFocusListener: ContainerProvider? = null
    private val gestureHelper = GestureDetectorCompat(context, object : GestureDetector.OnGestureListener {
        override fun onShowPress(e: MotionEvent?) {
        }

        override fun onSingleTapUp(e: MotionEvent?): Boolean {
            cameraWithInfo?.let {
                val camera = it.camera
                if (camera != null && e != null) {
                    val x = e.x
                    val y = e.y

                    var touchMajor = e.touchMajor
                    var touchMinor = e.touchMinor

                    // The tap rectangle uses the touch ellipse's major axis horizontally and its
                    // minor axis vertically, each at least minTouchSize; e.g. a 4 px touch with a
                    // 26 px minimum becomes a 26 px square around the tap.
                    touchMajor = touchMajor.coerceAtLeast(minTouchSize)
                    touchMinor = touchMinor.coerceAtLeast(minTouchSize)

                    val tapRect = Rect(
                        (x - touchMajor / 2).toInt(),
                        (y - touchMinor / 2).toInt(),
                        (x + touchMajor / 2).toInt(),
                        (y + touchMinor / 2).toInt()
                    )
                    // The listener gets the rectangle in view pixels, not camera coordinates, and
                    // only when focusOnRect returned true.
                    if (focusOnRect(camera, width, height, tapRect)) {
                        touchedForFocusListener?.onTouchFocus(tapRect)
                    }
                }
            }
            // Returning false reports the tap as unhandled, which makes onTouchEvent also pass it
            // to the default view handling.
            return false
        }

        override fun onDown(e: MotionEvent?): Boolean {
            return false
        }

        override fun onLongPress(e: MotionEvent?) {
        }

        override fun onScroll(
            e1: MotionEvent?,
            e2: MotionEvent?,
            distanceX: Float,
            distanceY: Float
        ): Boolean {
            return false
        }

        override fun onFling(
            e1: MotionEvent?,
            e2: MotionEvent?,
            velocityX: Float,
            velocityY: Float
        ): Boolean {
            return false
        }

    })

    /**
     * Initialisers run in order of declaration, so surfaceView already exists here; it is the only
     * child that onLayout positions.
     */
    init {
        addView(surfaceView, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT))
    }

    /**
     * Returns null only for an empty list. Camera sizes are given in landscape, so in portrait
     * width and height are swapped before comparing with the view.
     */
    private fun chooseSize(sizes: List<Camera.Size>, width: Int, height: Int): Camera.Size? {
        val ratio = width.toDouble() / height.toDouble()
        var constrainedSize: Camera.Size? = null
        var minSize = Double.MAX_VALUE
        val portrait = portrait
        for (s in sizes) {
            val actualWidth = if (portrait) s.height else s.width
            val actualHeight = if (portrait) s.width else s.height

            val actualRatio = actualWidth.toDouble() / actualHeight.toDouble()
            // The first pass keeps sizes whose aspect ratio is within 0.1 of the view's and picks
            // the one whose height is closest to the view height; e.g. for a 1080 x 1920 portrait
            // view (ratio 0.5625), 1920 x 1080 is read as 1080 x 1920 and matches exactly, while
            // 640 x 480 (0.75) is skipped. On equal differences the earlier size wins.
            if (abs(actualRatio - ratio) > 0.1) {
                continue
            }

            val diff = abs(actualHeight - height).toDouble()
            if (diff < minSize) {
                constrainedSize = s
                minSize = diff
            }
        }

        // When no size is close enough in shape, the fallback ignores the ratio and matches only
        // the height.
        if (constrainedSize == null) {
            minSize = Double.MAX_VALUE
            for (s in sizes) {
                val diff = abs((if (portrait) s.width else s.height) - height).toDouble()
                if (diff < minSize) {
                    constrainedSize = s
                    minSize = diff
                }
            }
        }

        return constrainedSize
    }

    /**
     * Any orientation other than landscape, including undefined, counts as portrait.
     */
    private val portrait: Boolean
        get() = resources.configuration.orientation != Configuration.ORIENTATION_LANDSCAPE


    /**
     * A null camera does nothing. Errors while stopping are ignored and errors in the start
     * sequence are logged rather than thrown.
     */
    private fun restartPreview(cameraWithInfo: CameraWithInfo?) {

        if (cameraWithInfo != null) {
            try {
                // The previous preview and its frame callback are stopped first so the sizes below
                // can be changed.
                cameraWithInfo.camera.setPreviewCallback(null)
                cameraWithInfo.camera.stopPreview()
            } catch (e: Exception) {
                // Se ignora el error
            }

            // The orientation is computed from the current display rotation and camera info, so
            // each restart follows the display as it is now.
            cameraWithInfo.camera.setDisplayOrientation(
                CameraImageUtils.getDisplayOrientation(windowManager, cameraWithInfo.info)
            )
            try {
                cameraWithInfo.camera.setPreviewDisplay(surfaceView.holder)
                // previewSize and pictureSize come from the last onMeasure; while they are still
                // null the camera keeps its current sizes.
                cameraWithInfo.camera.parameters.let { params ->
                    previewSize?.let { params.setPreviewSize(it.width, it.height) }
                    pictureSize?.let { params.setPictureSize(it.width, it.height) }
                    cameraWithInfo.camera.parameters = params
                    cameraWithInfo.camera.setPreviewCallback(this@CameraSurfaceView)
                }

                cameraWithInfo.camera.startPreview()
            } catch (e: Exception) {
                ErrorReporter.logError("CameraPreview", "Error starting camera preview", e)
            }
        }
    }

    /**
     * Only attaches the surface; the preview itself is started by surfaceChanged or onMeasure.
     */
    override fun surfaceCreated(holder: SurfaceHolder?) {
        try {
            if (holder != null) {
                cameraWithInfo?.camera?.setPreviewDisplay(holder)
            }
        } catch (e: IOException) {
            ErrorReporter.logError("CameraPreview", "Error setting camera preview", e)
        }
    }

    /**
     * Stops and releases the camera whenever the surface goes away, ignoring errors; the field is
     * not cleared and still refers to the released camera.
     */
    override fun surfaceDestroyed(holder: SurfaceHolder) {
        try {
            cameraWithInfo?.camera?.apply {
                setFaceDetectionListener(null)
                setPreviewCallback(null)
                stopPreview()
                release()
            }
        } catch (e: Exception) {
            // Se ignora el error
        }
    }

    /**
     * The new format and dimensions are not used; the preview restarts with the sizes chosen in
     * onMeasure.
     */
    override fun surfaceChanged(holder: SurfaceHolder, format: Int, width: Int, height: Int) {
        val cameraWithInfo = cameraWithInfo

        if (surfaceView.holder.surface == null) {
            // If the preview surface does not exist (preview is not running) then there is nothing to do.
            return
        }

        restartPreview(cameraWithInfo)
    }

    /**
     * Frames arrive through the callback registered in restartPreview and are passed on unchanged.
     */
    override fun onPreviewFrame(data: ByteArray?, camera: Camera?) {
        previewFrameListener?.onPreviewFrame(data, camera)

    }

    override fun onLayout(changed: Boolean, l: Int, t: Int, r: Int, b: Int) {
        val childCount = childCount
        // Only the surface child is placed, and only when the bounds changed.
        if (changed && childCount != 0) {
            for (index in 0 until childCount) {
                val view = getChildAt(index)
                if (view == surfaceView) {
                    val width = r - l
                    val height = b - t

                    var previewWidth = width
                    var previewHeight = height

                    // Without a chosen preview size the view's own dimensions are used, so the
                    // surface simply fills the view.
                    previewSize?.let {
                        previewWidth = it.width
                        previewHeight = it.height
                    }

                    // Camera sizes are landscape, so in portrait the preview dimensions are
                    // swapped to match the screen.
                    if (portrait) {
                        val tmp = previewWidth
                        previewWidth = previewHeight
                        previewHeight = tmp
                    }

                    val finalWidth: Int
                    val finalHeight: Int
                    val finalLeft: Int
                    val finalTop: Int
                    val finalRight: Int
                    val finalBottom: Int
                    // The surface is scaled to cover the view and centred, with the overflowing
                    // side cropped; e.g. a 1000 x 1000 view with a 720 x 1280 preview takes the
                    // first branch: width 1000, height 1000*1280/720 = 1777, top t - 388, bottom t
                    // + 1388.
                    if (width * previewHeight > height * previewWidth) {
                        finalWidth = width
                        finalHeight = width * previewHeight / previewWidth
                        finalLeft = l
                        finalTop = t + (height - finalHeight) / 2
                        finalRight = l + finalWidth
                        finalBottom = t + (height + finalHeight) / 2
                    } else {
                        finalWidth = height * previewWidth / previewHeight
                        finalHeight = height
                        finalLeft = l + (width - finalWidth) / 2
                        finalTop = t
                        finalRight = l + (width + finalWidth) / 2
                        finalBottom = t + finalHeight
                    }


                    view.layout(finalLeft, finalTop, finalRight, finalBottom)

                    surfaceViewLayoutChangedListener?.let {
                        val finalPreviewWidth = previewWidth
                        val finalPreviewHeight = previewHeight
                        // Posting to the main thread delivers the bounds after this layout pass;
                        // the copies into vals give the posted block this pass's numbers.
                        mainHandler.post {
                            it.onLayoutChanged(
                                finalLeft,
                                finalTop,
                                finalRight,
                                finalBottom,
                                finalPreviewWidth,
                                finalPreviewHeight
                            )
                        }
                    }
                }
            }
        }
    }


    /**
     * The view takes whatever size its parent allows, then chooses preview and picture sizes for
     * it before any restart so the restart uses them.
     */
    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val width = View.resolveSize(suggestedMinimumWidth, widthMeasureSpec)
        val height = View.resolveSize(suggestedMinimumHeight, heightMeasureSpec)
        setMeasuredDimension(width, height)

        previewSize = supportedPreviewSizes?.let {
            chooseSize(it, width, height)
        }

        pictureSize = supportedPictureSizes?.let {
            chooseSize(it, width, height)
        }

        // Restarts the preview only once per camera assignment, not on every measure pass.
        if (previewPending) {
            restartPreview(cameraWithInfo)
            previewPending = false
        }
    }


    interface AutoFocusListener {
        fun onAutoFocus(success: Boolean, camera: Camera?)
    }

    /**
     * Receives the bounds passed to the surface's layout call and the preview dimensions after the
     * portrait swap.
     */
    interface TouchFocusListener {
        fun onLayoutChanged(
            left: Int,
            top: Int,
            right: Int,
            bottom: Int,
            previewWidth: Int,
            previewHeight: Int
        )
    }

    /**
     * onCameraChanged fires on each non-null camera assignment, before the focus mode is applied.
     */
    interface ContainerProvider {
        fun onTouchFocus(rect: Rect)

        fun onCameraChanged()
    }

    interface SurfaceLayoutListener {
        fun onPreviewFrame(data: ByteArray?, camera: Camera?)
    }

    companion object
}
