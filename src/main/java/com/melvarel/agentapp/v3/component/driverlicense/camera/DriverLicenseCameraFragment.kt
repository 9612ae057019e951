/*
 * Drives the driver-license photo screen: it hosts a child CameraFragment, forwards its detection
 * callbacks into DriverLicenseCameraViewModel, and renders the view-model state back onto the
 * camera, take button, progress overlay and permission message. Camera permission is stored in the
 * view model as a tri-state value (null, true, false) and is refreshed on activity creation, on
 * resume and after each runtime request. A successful detection is handed to
 * DriverLicenseRegistrationActivity; a failed one opens a dialog explaining the cause.
 * cameraFragment is assigned in onViewCreated, and the view-model subscriptions registered in
 * onCreate touch it and the binding, so they rely on that assignment having run first.
 */
package com.melvarel.agentapp.v3.component.driverlicense.camera

import android.Manifest
import android.content.Intent
import android.graphics.Color
import android.graphics.Typeface
import android.net.Uri
import android.os.Bundle
import android.provider.Settings
import android.text.Spannable
import android.text.SpannableStringBuilder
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
import androidx.lifecycle.Lifecycle
import app.mvrx.base.InjectableFragment
import by.kirich1409.viewbindingdelegate.viewBinding
import com.airbnb.mvrx.Loading
import com.airbnb.mvrx.fragmentViewModel
import com.airbnb.mvrx.Uninitialized
import com.tbruyelle.rxpermissions2.RxPermissions
import com.trello.rxlifecycle3.android.lifecycle.kotlin.bindUntilEvent
import com.melvarel.agentapp.R
import app.ui.binding.LoadingProgressBinding
import com.melvarel.agentapp.v3.base.ContextHelper
import com.melvarel.agentapp.v3.common.service.AppScreen
import com.melvarel.agentapp.v3.common.service.LicensePhotoEvent
import com.melvarel.agentapp.v3.common.service.LicenseVerificationError
import com.melvarel.agentapp.v3.common.service.PermitEvent.PermitCaptureEvent
import com.melvarel.agentapp.v3.component.driverlicense.DriverLicenseDetectionResult
import com.melvarel.agentapp.v3.component.driverlicense.DriverLicenseRegistrationActivity
import io.reactivex.disposables.Disposable
import io.reactivex.rxkotlin.subscribeBy
import java.util.regex.Pattern
import javax.inject.Inject
import net.fenvinex.android.architecture.core.ErrorReporter
import net.fenvinex.android.lastmile.common.common.service.DialogManager
import com.melvarel.agentapp.util.permission.camera.CameraPermissionChecker

/**
 * Receives detection events from the embedded CameraFragment as its DetectionListener and turns
 * them into view-model state changes.
 */
class DriverLicenseCameraFragment : InjectableFragment(),
    CameraFragment.DetectionListener {
    companion object {
        fun create() = DriverLicenseCameraFragment()
    }

    @Inject lateinit var viewModelFactory: DriverLicenseCameraViewModel.Factory
    @Inject lateinit var dialogManager: DialogManager

    /**
     * Binds the inflated fragment_driver_license_camera view through LoadingProgressBinding, so it
     * is only usable while the fragment's view exists.
     */
    private val binding: LoadingProgressBinding by viewBinding(LoadingProgressBinding::bind)

    private val viewModel: DriverLicenseCameraViewModel by fragmentViewModel()
    private lateinit var cameraFragment: CameraFragment

    /**
     * Holds the in-flight permission request so a new request can dispose the previous one before
     * subscribing again.
     */
    private var permissionDisposable: Disposable? = null
    private val rxPermissions by lazy { RxPermissions(this) }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        registerEventBus()
        observeViewModel()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_driver_license_camera, container, false)
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        setupToolbar()
        checkCameraPermission()
    }

    /**
     * Re-reads the permission here so that returning from the app settings screen with the camera
     * now allowed updates the visibility bindings.
     */
    override fun onResume() {
        super.onResume()
        viewModel.clearSucceededDetectResult()
        viewModel.setPermissionAcquired(hasCameraPermission())

    }

    override fun onPause() {
        super.onPause()
        cameraFragment.startCamera()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        findCameraFragment()
        setupPermissionMessage()
        setupClickListeners()
    }

    override fun onDetectionCancelled() {
        closeCamera()
    }

    override fun onDetectionSucceeded(result: DriverLicenseDetectionResult) {
        viewModel.setDetectResult(result)
    }

    override fun onDetectionStarted() {
        viewModel.setDetecting()
    }

    override fun onDetectionFailed(throwable: Throwable) {
        viewModel.setDetectError(throwable)
    }

    private fun closeCamera() {
        cameraFragment.startCamera()
        viewModel.clearDetectResult()
    }

    private fun registerEventBus() {
        AppScreen.DriverLicensePhotoScreen.trackWithFragmentLifecycle(this)
    }

    private fun showCameraPermissionDenied() {
        val message = getString(R.string.driver_license_camera_permission_not_granted)
        // Tapping the link text asks again with force = true, which opens app settings if the user
        // has permanently denied the permission.
        val clickableSpan = object : ClickableSpan() {
            override fun onClick(widget: View) {
                requestCameraPermission(true)
            }
        }
        val string = SpannableStringBuilder(message)
        val underlineSpan = UnderlineSpan()
        val boldSpan = StyleSpan(Typeface.BOLD)
        // Each <a>...</a> pair in the string resource marks the tappable, underlined, bold part of
        // the message.
        val p = Pattern.compile("<a>" + "(.+?)" + "</a>")
        val m = p.matcher(string)
        while (m.find()) {
            val text = m.group(1)
            // indexOf returns the first occurrence of the link text, so the spans land on that
            // occurrence.
            val from = string.indexOf(text)
            val to = from + text.length
            string.setSpan(clickableSpan, from, to, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
            string.setSpan(underlineSpan, from, to, 0)
            string.setSpan(boldSpan, from, to, 0)
            // strip the <a> and </a> tags around the link text
            string.replace(from - 3, from, "")
            string.replace(to - 3, to + 4 - 3, "")
        }
        binding.cameraPermissionDeniedTextView.text = string
        // A transparent highlight keeps the link from showing a colored block when it is pressed,
        // and LinkMovementMethod is what makes the ClickableSpan receive taps.
        binding.cameraPermissionDeniedTextView.highlightColor = Color.TRANSPARENT
        binding.cameraPermissionDeniedTextView.movementMethod = LinkMovementMethod.getInstance()
    }

    private fun observeViewModel(): Disposable {
        // permissionAcquired is nullable: null (not yet known) hides both the denial message and
        // the camera and disables the take button; only false shows the message.
        viewModel.selectSubscribe(State::permissionAcquired) { granted ->
            binding.cameraPermissionDeniedTextView.visibility = if (granted == false) View.VISIBLE else View.GONE
            cameraFragment.view?.let { it.isVisible = granted == true }
            binding.takeButton.isEnabled = granted == true
        }
        viewModel.selectSubscribe(
            State::detectAsync,
            State::permissionAcquired
        ) { detectAsync, granted ->
            if (granted == true) {
                // While permission is granted, the camera is started only when there is no
                // detection result yet, so an ongoing or finished detection keeps the current
                // camera state.
                when (detectAsync) {
                    is Uninitialized -> cameraFragment.startCamera()
                    else -> {
                    }// do nothing
                }
            } else if (granted == false) {
                cameraFragment.startCamera()
            }
        }
        viewModel.selectSubscribe(State::detectAsync) { detectAsync ->
            binding.progressViewGroup.visibility = if (detectAsync is Loading) View.VISIBLE else View.GONE
        }
        // uniqueOnly("detect") makes MvRx deliver each distinct detectAsync value to these
        // callbacks once, so a failure dialog or navigation is not repeated after resubscription.
        // The returned Disposable is not stored by onCreate.
        return viewModel.asyncSubscribe(
            State::detectAsync,
            uniqueOnly("detect"),
            onFail = { throwable ->
                LicenseVerificationError.RecognitionFailed.send()
                dialogManager.showDialog(
                    ContextHelper.initialize(requireContext()) {
                        setTitle(R.string.driver_license_camera_dialog_recognition_fail_title)
                        setMessage(getErrorMessage(throwable))
                        setPositiveButton(R.string.driver_license_camera_dialog_recognition_fail_positive) { _, _ ->
                        }
                        (throwable as? PictureTakeException)?.photoUri?.let { imageUri ->
                            setNegativeButton(R.string.driver_license_camera_dialog_recognition_fail_negative) { _, _ ->
                                navigateRegistration(DriverLicenseDetectionResult(imageUri))
                                LicenseVerificationError.ManualInput.send()
                            }
                        }
                        setCancelable(true)
                    },
                    {
                        // closeCamera clears the detection result so the camera can be used for
                        // another attempt.
                        closeCamera()
                    }
                )
            },
            onSuccess = ::navigateRegistration
        )
    }

    private fun getErrorMessage(throwable: Throwable): CharSequence {
        // Reads the recognition failure cause only when the error is a PictureTakeException
        // wrapping a DetectFailureException; any other throwable, or a null cause, yields the
        // default message.
        val error = ((throwable as? PictureTakeException)?.cause as? DetectFailureException)?.failureCause ?: return getString(
            R.string.driver_license_camera_dialog_recognition_fail_message_default)
        return getString(
            when (error) {

                CardRecognitionError.IMAGE_TOO_BLURRED -> R.string.driver_license_camera_dialog_recognition_fail_message_image_too_blurred
                CardRecognitionError.CARD_AREA_NOT_FOUND -> R.string.driver_license_camera_dialog_recognition_fail_message_card_area_not_found
                CardRecognitionError.IMAGE_TOO_SMALL -> R.string.driver_license_camera_dialog_recognition_fail_message_image_too_small
                CardRecognitionError.RECOGNIZE_FAILURE -> R.string.driver_license_camera_dialog_recognition_fail_message_recognize_failure
                CardRecognitionError.ROM_FILE_NOT_FOUND -> R.string.driver_license_camera_dialog_recognition_fail_message_rom_file_not_found
                CardRecognitionError.LICENSE_EXPIRED -> R.string.driver_license_camera_dialog_recognition_fail_message_license_expired
                CardRecognitionError.REGISTRATION_NUMBER_FAILURE -> R.string.driver_license_camera_dialog_recognition_fail_message_registration_number_failure
                CardRecognitionError.LICENSE_NUMBER_FAILURE -> R.string.driver_license_camera_dialog_recognition_fail_message_license_number_failure
                CardRecognitionError.NOT_DRIVER_LICENSE -> R.string.driver_license_camera_dialog_recognition_fail_message_not_driver_license
                else -> R.string.driver_license_camera_dialog_recognition_fail_message_default
            })
    }

    private fun setupToolbar(): ActionBar? {
        // A hard cast: the fragment assumes its host activity is an AppCompatActivity, so that its
        // toolbar can be installed as the support action bar.
        val activity = activity as AppCompatActivity
        activity.setSupportActionBar(binding.toolbar)
        return activity.supportActionBar?.apply {
            setDisplayHomeAsUpEnabled(true)
            setDisplayShowHomeEnabled(true)
            setHomeButtonEnabled(true)
            setTitle(R.string.driver_license_camera_title)
        }
    }

    private fun findCameraFragment() {
        // Must run before anything touches the lateinit cameraFragment, including the view-model
        // subscriptions and the click listeners.
        cameraFragment = childFragmentManager.findFragmentById(R.id.cameraFragment) as CameraFragment
    }

    private fun setupClickListeners() {
        binding.takeButton.setOnClickListener {
            // Detection results come back asynchronously through the DetectionListener callbacks
            // above, not from this call.
            cameraFragment.takePictureAndDetect()
            PermitCaptureEvent.send()
        }

        binding.cancelButton.setOnClickListener {
            cameraFragment.cancelPendingDetection()
            LicensePhotoEvent.Retake.send()
        }
    }

    private fun setupPermissionMessage() {
        showCameraPermissionDenied()
    }

    /**
     * Records the current state first so the UI reflects it right away; the system dialog is only
     * shown when the permission is missing, and with force = false a refusal there never redirects
     * to settings.
     */
    private fun checkCameraPermission() {
        val granted = hasCameraPermission()
        viewModel.setPermissionAcquired(granted)
        if (!granted) {
            requestCameraPermission(false)
        }
    }

    private fun hasCameraPermission(): Boolean {
        val context = requireContext()
        return CameraPermissionChecker.isGranted(context)
    }

    private fun openAppSettings() {
        val context = requireContext()
        // Opens this app's system details page, built from a "package:" URI with the app's package
        // name, where the user can grant the camera permission by hand.
        startActivity(Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.fromParts("package", context.packageName, null)))
    }

    /**
     * Does nothing when the host is not a DriverLicenseRegistrationActivity.
     */
    private fun navigateRegistration(result: DriverLicenseDetectionResult) {
        (activity as? DriverLicenseRegistrationActivity)?.showRegistration(result)
    }

    private fun requestCameraPermission(force: Boolean) {
        permissionDisposable?.dispose()
        // The request is bound to ON_DESTROY so its result is not delivered after the fragment is
        // gone, and an error is reported and treated as a denial.
        permissionDisposable = rxPermissions
            .requestEach(Manifest.permission.CAMERA)
            .bindUntilEvent(this, Lifecycle.Event.ON_DESTROY)
            .subscribeBy(onError = {
                ErrorReporter.error("DriverLicenseCameraFragment", "Failed to acquire camera permission", it)
                viewModel.setPermissionAcquired(false)
            }) { permission ->
                viewModel.setPermissionAcquired(permission.granted)
                // permanently denied: only the app settings can grant it now
                if (force && !permission.granted && !permission.shouldShowRequestPermissionRationale) {
                    openAppSettings()
                }
            }
    }
}
