/*
 * Runs a camera preview under a guide overlay and captures and recognises a driver's license card
 * on its own. Camera callbacks push preview frames into a subject, and a dedicated thread
 * processes them one at a time, checking each for blur and for a card inside the guide area. After
 * enough consecutive detections a picture is taken, cropped to the card on a separate thread,
 * scanned for text, masked and written to the cache directory. The outcome goes to the parent
 * fragment if it implements DetectionListener. Focus-retry state is changed through tasks posted
 * to the main thread, while partialDetectionCount is touched only on the preview thread.
 */
package com.melvarel.agentapp.v3.component.driverlicense.camera

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.PointF
import android.graphics.Rect
import android.graphics.RectF
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.lifecycle.Lifecycle
import app.ocr.geometry.IdCardChecker
import com.melvarel.agentapp.v3.component.driverlicense.DriverLicenseDetectionResult
import com.trello.rxlifecycle3.android.lifecycle.kotlin.bindUntilEvent
import document.scan.DocumentUtils
import document.scan.IdCardScanner
import io.reactivex.BackpressureStrategy
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.rxkotlin.subscribeBy
import io.reactivex.schedulers.Schedulers
import io.reactivex.subjects.PublishSubject
import java.io.File
import java.io.FileOutputStream
import java.util.Date
import java.util.concurrent.Callable
import java.util.concurrent.TimeUnit
import kotlin.math.roundToInt
import app.camera.FlashMode
import app.camera.TakenPicture
import app.camera.CameraController.CameraBuilder
import app.camera.CameraController.CameraEventListener
import net.fenvinex.android.architecture.core.BaseFragment
import net.fenvinex.android.architecture.core.CrashReporter
import net.fenvinex.android.architecture.core.ErrorReporter
import com.melvarel.agentapp.v3.component.driverlicense.camera.CardRecognitionError
import com.melvarel.agentapp.v3.component.driverlicense.camera.DetectFailureException
import com.melvarel.agentapp.v3.component.driverlicense.camera.DriverLicenseRecognizer
import com.melvarel.agentapp.v3.component.driverlicense.camera.PreviewItem
import com.melvarel.agentapp.v3.component.driverlicense.camera.GuideOverlayView

internal class CameraFragment : BaseFragment(), CameraEventListener {

  /**
   * Built lazily on first access, which is onCreateView, so requireActivity must succeed there;
   * focus and flash are disabled in the builder, and this fragment registers itself as the event
   * listener.
   */
  private val cameraViewManager by lazy {
    val activity = requireActivity()
    val builder = CameraBuilder(activity)
    builder.setFocusEnabled(false)
    builder.setFlashEnabled(false)
    val controller = builder.build()
    controller.setEventListener(this@CameraFragment)
    controller
  }

  private val guideView by lazy {
    GuideOverlayView(requireActivity())
  }

  /**
   * One buffer of eight slots, all starting at -1, is handed to detectOnPreview for every frame
   * instead of a new array each time.
   */
  private val detectionState = IntArray(8) { -1 }

  private val maskPaint: Paint by lazy {
    Paint().apply {
      color = Color.BLACK
      style = Paint.Style.FILL
    }
  }

  /**
   * Holds the single pending focus retry; it is disposed before a new one is scheduled and on
   * reset, so at most one retry is queued.
   */
  private var scheduledTask: Disposable? = null

  /**
   * While this chain is live, processPreviewFrame ignores frames and cancelPendingDetection can
   * dispose it.
   */
  private var recognitionDisposable: Disposable? = null

  /**
   * Disposed in onDestroy, which also cancels any focus retry still scheduled on it.
   */
  private val mainThreadWorker = AndroidSchedulers.mainThread().createWorker()

  private val mainHandler = Handler(Looper.getMainLooper())

  private val previewProcessScheduler = Schedulers.newThread()

  private val previewSubject = PublishSubject.create<PreviewItem>()

  private val cropWorker = Schedulers.newThread()

  private var retryCount = 0
  private var partialDetectionCount = 0
  private var detectionStarted = false

  private var licenseValid = false

  private lateinit var imageRecognizer: IdCardScanner

  /**
   * The camera container and guide view are created once per fragment, so onDestroyView detaches
   * them from this FrameLayout and a later onCreateView can add them again.
   */
  override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
    val v = FrameLayout(requireContext())
    v.addView(cameraViewManager.getContainerView())
    v.addView(guideView)
    return v
  }


  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    val context = requireContext().applicationContext
    // When the check fails, subscribeToPreviewFrames returns early, so automatic capture never
    // starts, but the scanner below is still created.
    licenseValid = IdCardChecker.checkRecognizer(context)
    if (!licenseValid) {
      ErrorReporter.report("CameraFragment", "License invalid")
    }
    imageRecognizer = IdCardScanner(context)
  }

  override fun onDestroy() {
    imageRecognizer.release()
    mainThreadWorker.dispose()
    previewProcessScheduler.shutdown()
    cropWorker.shutdown()
    super.onDestroy()
  }

  override fun onDestroyView() {
    (cameraViewManager.getContainerView().parent as? ViewGroup)?.removeView(cameraViewManager.getContainerView())
    (guideView.parent as? ViewGroup)?.removeView(guideView)
    super.onDestroyView()
  }

  /**
   * Runs on every resume; the subscription is bound until ON_PAUSE, so frames are processed only
   * while the fragment is resumed.
   */
  override fun onResume() {
    super.onResume()
    subscribeToPreviewFrames()
  }

  fun onFlashChanged(flashEnabled: Boolean, mode: FlashMode?) {}

  fun onCameraReady() {}

  fun onFocusUpdated(x: Int, y: Int, handledX: Int, handledY: Int, previewWidth: Int, previewHeight: Int) {}

  override fun onFocusAreaTouched(touchRect: Rect) {}

  override fun onFlashModeChanged(mode: FlashMode?) {}

  /**
   * The PublishSubject keeps nothing, so frames that arrive while no subscription exists, for
   * example while paused, are lost.
   */
  override fun onPreviewFrame(data: ByteArray?, previewWidth: Int, previewHeight: Int, rotation: Int) {
    previewSubject.onNext(PreviewItem(data, previewWidth, previewHeight, rotation))
  }

  fun stopCamera() {
    cameraViewManager.releaseCamera()
  }

  /**
   * A failed focus increments retryCount, and the next attempt, 300 ms later, targets the next
   * point chosen by computeFocusPoint.
   */
  override fun onAutoFocusResult(success: Boolean) {
    if (success) {
      resetDetection()
    } else {
      retryCount++
      scheduleFocusRetry()
    }
  }

  fun startCamera() {
    cameraViewManager.startPreview()
  }

  /**
   * Clears focus state and disposes any earlier chain before starting a new one. Errors from
   * either the crop or the recognition stage reach notifyDetectionFailure on the main thread, and
   * the subscription is dropped at ON_DESTROY.
   */
  fun takePictureAndDetect() {
    resetDetection()
    cameraViewManager.cancelAutoFocus()
    recognitionDisposable?.dispose()
    recognitionDisposable = cameraViewManager.takePicture()
      .observeOn(cropWorker)
      .flatMap(::cropPerspectiveImage) // 영역 선택을 위해 이미지를 크롭한다.
      .flatMap(::recognition) // 크롭된 이미지로 글자 인식 및 유효성 검사를 한다.
      .observeOn(AndroidSchedulers.mainThread()) // UI 쓰레드로 전환한다.
      .doOnSubscribe { notifyDetectionStarted() }
      .bindUntilEvent(this, Lifecycle.Event.ON_DESTROY)
      .subscribeBy(::notifyDetectionFailure, ::notifyDetectionSuccess)
  }

  private fun scheduleFocusRetry() {
    scheduledTask?.dispose()
    scheduledTask = mainThreadWorker.schedule({ focusAtCurrentRetry() }, 300, TimeUnit.MILLISECONDS)
  }

  private fun postToMainThread(invoke: () -> Unit) = mainHandler.post(invoke)

  private fun updateDetectionState(result: Boolean) {
    guideView.detected = result
  }

  /**
   * Start detection. If detection started, do nothing.
   */
  private fun beginDetection() {
    // The flag stays set until resetDetection clears it, so a run of blurred frames starts only
    // one focus cycle.
    if (detectionStarted) return
    detectionStarted = true
    focusAtCurrentRetry()
  }

  /**
   * Disposing scheduledTask here stops the focus retry loop that beginDetection or
   * onAutoFocusResult may have started.
   */
  private fun resetDetection() {
    retryCount = 0
    detectionStarted = false
    scheduledTask?.dispose()
  }

  private fun subscribeToPreviewFrames() {
    if (!licenseValid) return
    // LATEST backpressure together with a buffer of 1 on observeOn means frames that arrive during
    // processing are dropped, except the newest one.
    previewSubject.toFlowable(BackpressureStrategy.LATEST).bindUntilEvent(this, Lifecycle.Event.ON_PAUSE)
      .observeOn(previewProcessScheduler, false, 1)
      .subscribeBy(onError = CrashReporter::report, onNext = { e ->
        try {
          processPreviewFrame(e.data, e.previewWidth, e.previewHeight, e.angle)
        } catch (ex: Exception) {
          ErrorReporter.report("CameraFragment", "Failed to process preview data.", ex)
        }
      })
  }

  private fun processPreviewFrame(data: ByteArray?, previewWidth: Int, previewHeight: Int, rotation: Int) {
    // No preview analysis runs while a capture and recognition is in progress.
    if (recognitionDisposable != null && recognitionDisposable?.isDisposed == false) {
      return
    }

    // 데이터 유효성 체크
    if (data == null || previewWidth <= 0 || previewHeight <= 0) {
      partialDetectionCount = 0
      postToMainThread { updateDetectionState(false) }
      return
    }

    // 이미지가 흔들렸는지 체크 및 반응 표시
    val blur = DocumentUtils.measurePreviewBlur(data, previewWidth, previewHeight)

    // A blurred frame starts the focus cycle and clears the overlay's detected state; the count of
    // consecutive detections starts over.
    if (isBlurred(blur)) {
      partialDetectionCount = 0
      postToMainThread { beginDetection() }
      postToMainThread { updateDetectionState(false) }
      return
    }

    // A sharp frame cancels any pending focus retry and clears detectionStarted, so the next
    // blurred frame starts focusing again from the center point.
    postToMainThread { resetDetection() }
    val guideArea = guideView.guideArea
    val rect = Rect()
    guideArea.roundOut(rect)
    val partLen = DocumentUtils.detectOnPreview(data, previewWidth, previewHeight, detectionState, rect, rotation)
    // A result of 1 counts as a detection. With four detected frames in a row the counter goes 1,
    // 2, 3, 4; on the fourth it is above 3, so it resets to 0 and a capture is posted. Any other
    // result resets the counter.
    if (partLen == 1) {
      partialDetectionCount++
      postToMainThread { updateDetectionState(true) }

      if (partialDetectionCount > 3) {
        partialDetectionCount = 0
        postToMainThread { takePictureAndDetect() }
      }
    } else {
      partialDetectionCount = 0
      postToMainThread { updateDetectionState(false) }
    }
  }

  private fun focusAtCurrentRetry() {
    val focusPoint = computeFocusPoint(retryCount)
    cameraViewManager.focusAt(focusPoint)
  }

  /**
   * Cycles the focus point across the guide. With left 100 and width 400: retry 0 gives x 300 (the
   * center), retry 1 gives x 200, retry 2 gives x 400, and retry 3 is the center again. y is
   * always the center.
   */
  private fun computeFocusPoint(retry: Int): PointF {
    val guideArea = guideView.guideArea
    val x = when (retry % 3) {
      1 -> guideArea.left + guideArea.width() / 4
      2 -> guideArea.right - guideArea.width() / 4
      0 -> guideArea.centerX()
      else -> throw IllegalArgumentException("Invalid retry count $retry")
    }

    val y = guideArea.centerY()
    return PointF(x, y)
  }

  private fun cropPerspectiveImage(picture: TakenPicture): Single<Bitmap> {
    // Convert guide area to photo bounds.
    val mappedArea = RectF()
    // The matrix is dereferenced with !!, so a picture without one fails the chain before the
    // callable below runs.
    picture.matrix!!.mapRect(mappedArea, guideView.guideArea)
    val r = Rect()
    mappedArea.roundOut(r)

    // Any error thrown inside the callable is wrapped in PictureTakeException with a null Uri.
    return Single.fromCallable(Callable {
      // 이미지가 흔들렸는지 체크
      val blur = DocumentUtils.measureBlur(picture.bitmap, r)
      if (isBlurred(blur)) {
        throw DetectFailureException(CardRecognitionError.IMAGE_TOO_BLURRED)
      }

      // 등록된 영역에 카드가 일치하지 않는 경우 에러를 발생시킨다.
      val points = DocumentUtils.detectCorners(picture.bitmap, r, null)
      // Result 1 and result 2 each map to an error; any other value lets the crop go ahead.
      when (DocumentUtils.validateQuadSize(points, r)) {
        1 -> throw DetectFailureException(CardRecognitionError.CARD_AREA_NOT_FOUND)
        2 -> throw DetectFailureException(CardRecognitionError.IMAGE_TOO_SMALL)
      }

      // 신분증이 일정 수준 이상 확인된 경우에만 crop 한다.
      DocumentUtils.cropDocument(picture.bitmap, points, true)
    }).onErrorResumeNext { error -> Single.error<Bitmap>(PictureTakeException(error, null)) }
  }

  /**
   * The scanner reports to the listener, and the first result or error from its subject is used.
   * On success, a mutable copy is masked and cached. On failure, the cropped image is cached
   * without masks and its Uri is attached to PictureTakeException. The input bitmap is recycled on
   * completion, or on disposal if it is not recycled yet.
   */
  private fun recognition(image: Bitmap): Single<DriverLicenseDetectionResult> {
    val listener = DriverLicenseRecognizer(image)
    imageRecognizer.scan(image, listener)
    return listener.resultSubject
      .firstOrError()
      .doOnSuccess { }
      .doOnError { }
      .observeOn(Schedulers.io())
      .map { result ->
        // Mask personal info from image.
        // Draw masks
        val masked = result.image.copy(Bitmap.Config.ARGB_8888, true)
        val masker = Canvas(masked)
        // Either rectangle may be null, and then that region is left unmasked.
        result.rrnRect?.let { masker.drawRect(it, maskPaint) }
        result.licenseNumberRect?.let { masker.drawRect(it, maskPaint) }

        val uri = writeBitmapToCache(masked)
        masked.recycle()

        DriverLicenseDetectionResult(
          uri,
          result.name,
          result.identificationNumber,
          result.licenseRegion,
          result.licenseNumber,
          result.issuedAt,
          result.expireAt,
          result.licenseTypes
        )
      }
      .onErrorResumeNext { error -> Single.error<DriverLicenseDetectionResult>(PictureTakeException(error, writeBitmapToCache(image))) }
      .doFinally { image.recycle() }
      .doOnDispose { if (image.isRecycled.not()) image.recycle() }
  }

  /**
   * Returns true only when a live chain was disposed; in that case the parent is also told the
   * detection was cancelled.
   */
  fun cancelPendingDetection(): Boolean {
    val disposable = recognitionDisposable
    if (disposable != null && !disposable.isDisposed) {
      disposable.dispose()
      reportDetectionCancelled()
      return true
    }
    return false
  }

  private fun reportDetectionCancelled() {
    (parentFragment as? DetectionListener)?.onDetectionCancelled()
  }

  private fun notifyDetectionFailure(e: Throwable) {
    (parentFragment as? DetectionListener)?.onDetectionFailed(e)
  }

  private fun notifyDetectionStarted() {
    (parentFragment as? DetectionListener)?.onDetectionStarted()
  }

  private fun notifyDetectionSuccess(result: DriverLicenseDetectionResult) {
    (parentFragment as? DetectionListener)?.onDetectionSucceeded(result)
  }

  /**
   * The file name joins Date.toString with a random number from 0 to 1000. The image is stretched
   * to a fixed 500 by SCALED_HEIGHT whatever its aspect ratio and saved as JPEG at quality 100.
   * Only the scaled copy is recycled here; the caller keeps the input.
   */
  private fun writeBitmapToCache(bitmap: Bitmap): Uri {
    val filename = "driver_license_cache_${Date()}_${(Math.random() * 1000).roundToInt()}.jpg"

    val cachePath = File(requireContext().cacheDir, filename)
    val output = FileOutputStream(cachePath)

    val scaledBitmap = Bitmap.createScaledBitmap(bitmap, 500, SCALED_HEIGHT, false)
    scaledBitmap.compress(Bitmap.CompressFormat.JPEG, 100, output)
    output.flush()
    output.close()
    scaledBitmap.recycle()
    return Uri.fromFile(cachePath)
  }

  /**
   * NaN also counts as blurred. For example, 0.8 is blurred, while 0.75 is not.
   */
  private fun isBlurred(value: Double) = value.isNaN() || value > 0.75

  /**
   * The parent fragment must implement this to receive events. Success and failure arrive on the
   * main thread, and cancellation arrives on whichever thread called cancelPendingDetection.
   */
  interface DetectionListener {
    /**
     * Call if detection requested.
     */
    fun onDetectionStarted()

    fun onDetectionSucceeded(result: DriverLicenseDetectionResult)

    fun onDetectionFailed(e: Throwable)

    fun onDetectionCancelled()
  }

  companion object {
    /**
     * Rounds to 315, the output height used by writeBitmapToCache.
     */
    private val SCALED_HEIGHT = 315.29825f.roundToInt()
  }
}
