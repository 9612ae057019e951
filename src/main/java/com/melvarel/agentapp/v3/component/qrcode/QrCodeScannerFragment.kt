/*
 * Shows a live camera preview, passes each preview frame to an ML Kit scanner limited to QR codes,
 * and finishes the host activity with RESULT_OK once a decoded value equals the qrNumber from the
 * fragment arguments. Permission state moves in one direction: lifecycle callbacks and the
 * RxPermissions request write it into the view model, and the observer registered in onCreate
 * reacts by switching between the denied message and the camera preview, starting or releasing the
 * camera. Scan results take the same route, from the frame callback through setQrCodeMatched to a
 * second observer. One lazily built camera controller is kept for the fragment's lifetime; its
 * container view is attached in onViewCreated and detached in onDestroyView.
 */
package com.melvarel.agentapp.v3.component.qrcode

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.graphics.Color
import android.graphics.ImageFormat
import android.graphics.Rect
import android.graphics.Typeface
import android.hardware.Camera
import android.net.Uri
import android.os.Bundle
import android.provider.Settings
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.text.style.StyleSpan
import android.text.style.UnderlineSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.ActionBar
import androidx.appcompat.app.AppCompatActivity
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import by.kirich1409.viewbindingdelegate.viewBinding
import com.airbnb.mvrx.args
import com.airbnb.mvrx.fragmentViewModel
import com.google.mlkit.vision.barcode.Barcode
import com.google.mlkit.vision.barcode.BarcodeScannerOptions
import com.google.mlkit.vision.barcode.BarcodeScanning
import com.google.mlkit.vision.common.InputImage
import com.tbruyelle.rxpermissions2.RxPermissions
import com.trello.rxlifecycle3.android.lifecycle.kotlin.bindUntilEvent
import com.melvarel.agentapp.R
import com.melvarel.agentapp.util.permission.camera.CameraPermissionChecker
import app.ui.binding.FragmentQrCodeScannerBinding
import io.reactivex.disposables.Disposable
import io.reactivex.rxkotlin.subscribeBy
import java.util.regex.Pattern
import javax.inject.Inject
import net.fenvinex.android.architecture.core.ErrorReporter
import app.mvrx.base.InjectableFragment
import app.camera.CameraController
import app.camera.FlashMode

class QrCodeScannerFragment : InjectableFragment() {
  /**
   * The binding is resolved through requireView, so it is usable only between onViewCreated and
   * onDestroyView.
   */
  private val binding by viewBinding<Fragment, FragmentQrCodeScannerBinding> { fragment: Fragment ->
    FragmentQrCodeScannerBinding.bind(fragment.requireView())
  }

  /**
   * Holds the pending permission request so that a new request disposes of the previous one before
   * subscribing again.
   */
  private var permissionDisposable: Disposable? = null

  private val args: QrCodeScannerArgs by args()

  private val viewModel: QrCodeScannerViewModel by fragmentViewModel()

  @Inject
  lateinit var viewModelFactory: QrCodeScannerViewModel.QrCodeScannerViewModelFactory

  /**
   * First touched in setupCameraPreview, and the same instance outlives each view, which is why
   * onDestroyView must detach its container view.
   */
  private val cameraPreview by lazy {
    CameraController.CameraBuilder(requireActivity()).apply {
      setFlashEnabled(false)
      setFocusMode(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE)
    }.build()
  }

  /**
   * Only QR format is enabled, so other barcode types in the frame are never reported.
   */
  val barcodeScanner = BarcodeScanning.getClient(
    BarcodeScannerOptions.Builder()
      .setBarcodeFormats(Barcode.FORMAT_QR_CODE)
      .build(),
  )

  private val rxPermissions by lazy {
    RxPermissions(this)
  }

  /**
   * Runs after onViewCreated, so binding.toolbar already exists; a missing permission is requested
   * here without any redirect to settings.
   */
  override fun onActivityCreated(savedInstanceState: Bundle?) {
    super.onActivityCreated(savedInstanceState)
    setupToolbar()
    refreshPermissionState()
  }

  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    super.onViewCreated(view, savedInstanceState)
    setupCameraPreview()
  }

  override fun onCreateView(
    inflater: LayoutInflater,
    container: ViewGroup?,
    savedInstanceState: Bundle?
  ): View? {
    return inflater.inflate(R.layout.fragment_qr_code_scanner, container, false)
  }

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    observeViewModel()
  }

  /**
   * Re-checks on every start so that a permission granted in system settings takes effect when the
   * user returns.
   */
  override fun onStart() {
    super.onStart()
    viewModel.setPermissionAcquired(isPermissionAcquired())
  }

  /**
   * The camera is released on every stop and restarted only by the permissionAcquired observer.
   */
  override fun onStop() {
    super.onStop()
    cameraPreview.releaseCamera()
  }

  /**
   * A view can have only one parent, so the reused container must be removed from the old frame
   * before setupCameraPreview adds it to a new one.
   */
  override fun onDestroyView() {
    (cameraPreview.getContainerView().parent as? ViewGroup)
      ?.removeView(cameraPreview.getContainerView())
    super.onDestroyView()
  }

  private fun setupToolbar(): ActionBar? {
    // The cast throws if the host activity is not an AppCompatActivity.
    val appCompatActivity = activity as AppCompatActivity
    appCompatActivity.setSupportActionBar(binding.toolbar)
    val actionBar = appCompatActivity.supportActionBar
    actionBar?.setDisplayShowTitleEnabled(true)
    actionBar?.setDisplayShowHomeEnabled(true)
    actionBar?.setDisplayHomeAsUpEnabled(true)
    actionBar?.setTitle(R.string.qr_code_scanner_title)
    return actionBar
  }

  private fun setupCameraPreview() {
    cameraPreview.setEventListener(cameraCallback)
    binding.cameraPreviewFrame.addView(cameraPreview.getContainerView())
    // The message is always built here, but the observer decides whether it is visible.
    showPermissionDeniedMessage()
  }

  private fun refreshPermissionState() {
    val granted = isPermissionAcquired()
    viewModel.setPermissionAcquired(granted)
    // Passes false, so a denial at this point never opens the settings screen.
    if (! granted) {
      requestPermission(false)
    }
  }

  private fun isPermissionAcquired(): Boolean {
    return CameraPermissionChecker.isGranted(requireContext())
  }

  /**
   * Opens this app's system details page, where the camera permission can be granted by hand.
   */
  private fun openAppSettings() {
    val context = requireContext()
    val intentWithData: Intent =
      Uri.fromParts("package", context.packageName, null).let {
        return@let Intent(
          Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
          it
        )
      }
    startActivity(intentWithData)
  }

  private fun requestPermission(shouldRedirectToSettingsScreenIfDenied: Boolean) {
    permissionDisposable?.dispose()
    permissionDisposable = rxPermissions
      .requestEach(Manifest.permission.CAMERA)
      .bindUntilEvent(this, Lifecycle.Event.ON_DESTROY)
      .subscribeBy(
        onError = {
          ErrorReporter.report(TAG, "Failed to acquire camera permission", it)
          viewModel.setPermissionAcquired(false)
        },
        onNext = {
          viewModel.setPermissionAcquired(it.granted)
          if (shouldRedirectToSettingsScreenIfDenied) {
            // A denial with no rationale means the system dialog will not be shown again, so
            // settings is the only way left; this path is reached only by tapping the link.
            if (! it.granted && ! it.shouldShowRequestPermissionRationale) {
              openAppSettings()
            }
          }
        }
      )
  }

  private fun showPermissionDeniedMessage() {
    val messageText =
      getString(R.string.driver_license_camera_permission_not_granted)
    val clickableSpan = object : ClickableSpan() {
      override fun onClick(widget: View) {
        requestPermission(true)
      }
    }
    val spannable = SpannableStringBuilder(messageText)
    // Example: "Allow <a>camera</a> access" gives the link text "camera", with startIndex 9 and
    // endIndex 15.
    val tagPattern = Pattern.compile("<a>" + "(.+?)" + "</a>")
    val underlineSpan = UnderlineSpan()
    val boldSpan = StyleSpan(Typeface.BOLD)
    val matcher = tagPattern.matcher(spannable)
    while (matcher.find()) {
      val linkText = matcher.group(1)
      val startIndex = spannable.indexOf(linkText)
      val endIndex = startIndex + linkText.length
      spannable.setSpan(clickableSpan, startIndex, endIndex, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
      spannable.setSpan(underlineSpan, startIndex, endIndex, 0)
      spannable.setSpan(boldSpan, startIndex, endIndex, 0)
      // Strip the surrounding <a> and </a> tags, keeping the styled link text
      spannable.replace(startIndex - 3, startIndex, "")
      // endIndex still refers to the old positions, so subtracting 3 points at the start of the
      // closing tag. Here it removes 12 to 16 ("</a>"), giving "Allow camera access".
      spannable.replace(endIndex - 3, endIndex + 4 - 3, "")
    }
    binding.cameraPermissionDeniedTextView.text = spannable
    binding.cameraPermissionDeniedTextView.highlightColor = Color.TRANSPARENT
    binding.cameraPermissionDeniedTextView.movementMethod = LinkMovementMethod.getInstance()
  }

  private fun observeViewModel() {
    // While the value is still null, both views are hidden and the camera is released.
    viewModel.selectSubscribe(State::permissionAcquired) { granted ->
      binding.cameraPermissionDeniedTextView.isVisible = granted == false
      binding.cameraPreviewFrame.isVisible = granted == true
      if (granted == true) {
        cameraPreview.startPreview()
      } else {
        cameraPreview.releaseCamera()
      }
    }
    // A null value hides the mismatch message, false shows it, and true finishes the activity with
    // RESULT_OK.
    viewModel.selectSubscribe(State::qrCodeMatched) { matched ->
      binding.qrCodeNotMatchMessage.isVisible = matched == false
      if (matched == true) {
        activity?.apply {
          setResult(Activity.RESULT_OK)
          finish()
        }
      }
    }
  }

  /**
   * Only onFocusAreaTouched and onPreviewFrame are overrides; the other callbacks are empty and
   * have no effect.
   */
  private val cameraCallback = object : CameraController.CameraEventListener {
    fun onAutoFocusChanged(isAutoFocusing: Boolean) {}
    fun onCameraClosed() {}
    override fun onFocusAreaTouched(touchRect: Rect) {}
    fun onFlashModeChanged(isSuccess: Boolean, mode: FlashMode?) {}
    fun onPreviewConfigured(
      x: Int,
      y: Int,
      displayOrientation: Int,
      frameWidth: Int,
      frameHeight: Int,
      cameraId: Int
    ) {
    }

    fun onFlashModeRequested(mode: FlashMode?) {}

    // Frames are read as NV21. Processing is asynchronous, so results can arrive after later
    // frames have already been submitted.
    override fun onPreviewFrame(data: ByteArray?, frameWidth: Int, frameHeight: Int, rotation: Int) {
      if (data == null) {
        return
      }
      val firebaseVisionImage = InputImage.fromByteArray(
        data,
        frameWidth,
        frameHeight,
        rotation,
        ImageFormat.NV21
      )
      barcodeScanner
        .process(firebaseVisionImage)
        .addOnSuccessListener { barcodes ->
          if (barcodes.size == 0) {
            return@addOnSuccessListener
          }
          // This is true if any decoded raw value equals args.qrNumber. A frame containing several
          // codes matches if even one of them is equal.
          viewModel.setQrCodeMatched(barcodes.any { it.rawValue == args.qrNumber })
        }
    }
  }

  companion object {
    private const val TAG = "QrCodeScannerFragment"
  }
}
