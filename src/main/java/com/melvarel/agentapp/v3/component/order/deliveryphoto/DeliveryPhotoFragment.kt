/*
 * Runs the delivery photo screen: it shows a camera preview, takes a photo, and either uploads it
 * or, in the adapted-location flow, asks where and why the parcel was left before submitting. User
 * actions and camera results go into the view model state (permissionAcquired, photo, writeMode
 * and the two submit asyncs). The selectSubscribe blocks then switch the views, start or release
 * the camera, enable back handling and show progress. Observers are registered in onCreate, views
 * and listeners in onViewCreated, and toolbar, permission check and back callback in
 * onActivityCreated. Either submit succeeding ends the activity with RESULT_OK.
 */
package com.melvarel.agentapp.v3.component.order.deliveryphoto

import android.Manifest
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.Rect
import android.graphics.Typeface
import android.net.Uri
import android.os.Bundle
import android.provider.Settings
import android.text.Editable
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.TextWatcher
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.text.style.StyleSpan
import android.text.style.UnderlineSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.ImageView
import android.widget.RadioButton
import androidx.activity.OnBackPressedCallback
import androidx.annotation.StringRes
import androidx.appcompat.app.ActionBar
import androidx.appcompat.app.AppCompatActivity
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import by.kirich1409.viewbindingdelegate.viewBinding
import com.airbnb.mvrx.Loading
import com.airbnb.mvrx.args
import com.airbnb.mvrx.fragmentViewModel
import com.airbnb.mvrx.withState
import com.tbruyelle.rxpermissions2.RxPermissions
import com.trello.rxlifecycle3.android.lifecycle.kotlin.bindUntilEvent
import com.melvarel.agentapp.R
import com.melvarel.agentapp.util.permission.camera.CameraPermissionChecker
import app.ui.binding.DeliveryPhotoStepBinding
import com.melvarel.agentapp.v3.base.ErrorHandler
import com.melvarel.agentapp.v3.common.service.AppScreen
import com.melvarel.agentapp.v3.common.service.PhotoCaptureEvent
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.rxkotlin.subscribeBy
import javax.inject.Inject
import app.camera.CameraController
import app.camera.FlashMode
import app.mvrx.base.InjectableFragment
import net.fenvinex.android.architecture.core.ErrorReporter
import net.fenvinex.android.lastmile.common.common.service.ProgressDialogManager
import net.fenvinex.android.lastmile.common.common.service.Toaster
import java.util.regex.Pattern

class DeliveryPhotoFragment :
    InjectableFragment() {

    @Inject
    lateinit var viewModelFactory: DeliveryPhotoViewModel.AssistedFactory
    @Inject
    lateinit var progressDialogManager: ProgressDialogManager
    @Inject
    lateinit var fallbackErrorHandler: ErrorHandler
    @Inject
    lateinit var toaster: Toaster
    @Inject
    lateinit var imageStore: DeliveryPhotoStore

    /**
     * Created lazily and kept for the fragment's whole life, so the same container view is
     * detached in onDestroyView and added again by setupViews when a new view is made.
     */
    private val cameraViewManager: CameraController by lazy {
        CameraController.CameraBuilder(requireActivity())
            .setLogEnabled(false)
            .build()
    }

    /**
     * Held so the take button can skip a new capture while one is still running.
     */
    private var takePictureDisposable: Disposable? = null
    /**
     * Held so a new permission request can dispose of the previous one before subscribing.
     */
    private var permissionDisposable: Disposable? = null

    val args: DeliveryPhotoArgs by args()
    private val binding: DeliveryPhotoStepBinding by viewBinding<Fragment, DeliveryPhotoStepBinding> { fragment: Fragment ->
        DeliveryPhotoStepBinding.bind(fragment.requireView())
    }
    private val viewModel: DeliveryPhotoViewModel by fragmentViewModel()

    /**
     * Bitmaps shown in the upload preview, recycled when the view is destroyed unless still held
     * in state.
     */
    private val capturedBitmaps : MutableSet<Bitmap> = mutableSetOf()
    private val rxPermissions by lazy {
        RxPermissions(this) }

    /**
     * Only flash mode changes update the UI; the other camera callbacks do nothing.
     */
    private val cameraListener = object : CameraController.CameraEventListener {
        override fun onFlashModeChanged(supportedFlashMode : FlashMode?) {
            // A null mode means the flash can't be used, so the button is hidden. INVISIBLE keeps
            // its space in the layout, unlike GONE.
            supportedFlashMode?.let {
                binding.flashButton.visibility = View.VISIBLE
                binding.flashButton.setImageResource(getFlashIconRes(it))
            } ?: run {
                binding.flashButton.visibility = View.INVISIBLE
                binding.flashButton.setImageDrawable(null)
            }
        }

        fun onFlashEnableChanged(isEnable: Boolean, flashMode: FlashMode?) {}

        fun onCameraEnableChanged(isEnable: Boolean) {}

        override fun onFocusAreaTouched(touchRect: Rect) {}

        fun onCameraReady() {}

        override fun onPreviewLayoutChanged(
            left: Int,
            top: Int,
            right: Int,
            bottom: Int,
            prevWidth: Int,
            prevHeight: Int
        ) {}

        fun onPictureTaken(jpeg: ByteArray?, owPreviewSize: Int, outputWidth: Int, outputHeight: Int) {}
    }

    /**
     * Starts disabled, so back press goes to the activity until the photo/writeMode subscription
     * turns it on.
     */
    private val backPressCallback = object : OnBackPressedCallback(false) {
        override fun handleOnBackPressed() {
            handleBackPress()
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_delivery_photo, container, false)
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        setupToolbar()
        checkCameraPermission()
        registerBackPressCallback()
    }

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?
    ) {
        super.onViewCreated(view, savedInstanceState)

        setupViews()
        setupListeners()
    }

    override fun onResume() {
        super.onResume()
        // Read again on every resume because the user may have granted or revoked the camera
        // permission in system settings while the screen was in the background.
        viewModel.setPermissionAcquired(hasCameraPermission())
    }

    override fun onPause() {
        super.onPause()
        // The camera is freed whenever the screen leaves the foreground. Captures are also bound
        // to ON_PAUSE, so none can finish after this.
        cameraViewManager.releaseCamera()
    }

    /**
     * The container must be removed from its old parent before it is added to the next view's
     * preview frame, because Android refuses to add a view that already has a parent.
     */
    override fun onDestroyView() {
        (cameraViewManager.getContainerView().parent as? ViewGroup)?.removeView(
            cameraViewManager.getContainerView()
        )
        // Done before super, while the view model is still reachable, so the photo held in state
        // is known and kept.
        recycleBitmaps()
        super.onDestroyView()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Screen tracking is tied to the fragment lifecycle, so it runs once per fragment and not
        // once per view.
        navigateToDetailScreen()
        observeViewModel()
    }

    private fun setupToolbar() : ActionBar? {
        // This cast assumes the host is an AppCompatActivity; any other host throws here.
        val appCompatActivity = activity as AppCompatActivity
        appCompatActivity.setSupportActionBar(binding.toolbar)
        return appCompatActivity.supportActionBar?.apply {
            setDisplayShowTitleEnabled(true)
            setDisplayShowHomeEnabled(true)
            setDisplayHomeAsUpEnabled(true)
            setTitle(R.string.delivery_photo_title)
        }
    }

    private fun setupListeners() : TextWatcher {
        val binding = this.binding
        binding.uploadButton.setOnClickListener {
            viewModel.submitPhoto()
            // The save event is sent as soon as the upload is requested, before its result is
            // known.
            PhotoCaptureEvent.PhotoSaveEvent.send()
        }
        binding.retakeButton.setOnClickListener {
            viewModel.setPhoto(null)
            PhotoCaptureEvent.PhotoCaptureRetryEvent.send()
        }
        binding.takeButton.setOnClickListener {
            // The condition is true when no capture was ever started (null) or the last one has
            // ended (disposed). Taps during a running capture are ignored.
            if (takePictureDisposable?.isDisposed != false) {
                takePictureDisposable = cameraViewManager.takePicture()
                    .observeOn(AndroidSchedulers.mainThread())
                    .bindUntilEvent(this, Lifecycle.Event.ON_PAUSE)
                    .subscribeBy(
                        onError = this::onTakePictureFailure,
                        onSuccess = { viewModel.setPhoto(it.bitmap) }
                    )
            }
        }
        binding.flipButton.setOnClickListener {
            cameraViewManager.switchCamera()
        }

        binding.flashButton.setOnClickListener {
            // The flash toggles between just two modes: OFF becomes TORCH, and any other mode (ON,
            // AUTO, TORCH) becomes OFF. If the controller reports no mode, the tap does nothing.
            cameraViewManager.flashMode?.let { flashMode ->
                val newFlashMode = if (flashMode == FlashMode.OFF) {
                    FlashMode.TORCH
                } else {
                    FlashMode.OFF
                }
                cameraViewManager.setFlashMode(newFlashMode)
            }
        }

        binding.nextButton.setOnClickListener {
            // Write mode shows the adapted-location form and changes the title. Back press leaves
            // it again.
            viewModel.setWriteMode(true)
        }

        binding.adaptedLocationButton.setOnClickListener {
            // If nothing is checked, the door label is used. For the preset options the radio
            // button's own label is sent, so only the custom option sends free text.
            val location = when(binding.locationGroup.checkedRadioButtonId) {
                R.id.locationDoor -> binding.locationDoor.text
                R.id.locationCommonEntrance -> binding.locationCommonEntrance.text
                R.id.locationSecurityOffice -> binding.locationSecurityOffice.text
                R.id.locationDeliveryBox -> binding.locationDeliveryBox.text
                R.id.locationCustom -> binding.locationCustomEditText.text
                else -> binding.locationDoor.text
            }.toString()
            val reason = when(binding.locationMessage.checkedRadioButtonId) {
                R.id.reasonCustomerRequest -> binding.reasonCustomerRequest.text
                R.id.reasonPasswordMismatch -> binding.reasonPasswordMismatch.text
                R.id.reasonNoAccess -> binding.reasonNoAccess.text
                R.id.reasonCustom -> binding.reasonCustomEditText.text
                else -> binding.reasonCustomerRequest.text
            }.toString()
            // An empty result mostly comes from the custom option when nothing has been typed. The
            // location is checked before the reason, so only the first missing field gets a toast.
            if (location.isEmpty()) {
                toaster.show(R.string.delivery_adapted_place_empty_location)
                return@setOnClickListener
            }
            if (reason.isEmpty()) {
                toaster.show(R.string.delivery_adapted_place_empty_location_message)
                return@setOnClickListener
            }
            viewModel.submitDeliveredLocation(location, reason)
        }

        // The custom field can only be edited while its option is checked. Leaving it clears the
        // text, which through the watcher below resets the label's count to 0.
        binding.locationGroup.setOnCheckedChangeListener { _, id ->
            val isCustom = id == R.id.locationCustom
            binding.locationCustomEditText.isEnabled = isCustom
            if (isCustom) {
                showKeyboard(binding.locationCustomEditText)
            } else {
                binding.locationCustomEditText.setText("")
            }
        }
        binding.locationMessage.setOnCheckedChangeListener { _, id ->
            val isCustom = id == R.id.reasonCustom
            binding.reasonCustomEditText.isEnabled = isCustom
            if (isCustom) {
                showKeyboard(binding.reasonCustomEditText)
            } else {
                binding.reasonCustomEditText.setText("")
            }
        }

        // Keeps the custom option's label in step with the typed text: each edit reformats the
        // label with the current length.
        val adaptedLocationTextWatcher = object : TextWatcher {
            override fun afterTextChanged(edit: Editable?) {
                binding.locationCustom.updateRadioLabel(R.string.delivery_adapted_place_location_custom, edit)
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
        }
        binding.locationCustomEditText.addTextChangedListener(adaptedLocationTextWatcher)

        val adaptedLocationMessageTextWatcher = object : TextWatcher {
            override fun afterTextChanged(edit: Editable?) {
                binding.reasonCustom.updateRadioLabel(R.string.delivery_adapted_place_reason_custom, edit)
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
        }
        binding.reasonCustomEditText.addTextChangedListener(adaptedLocationMessageTextWatcher)
        return adaptedLocationMessageTextWatcher
    }

    private fun setupViews() {
        cameraViewManager.setEventListener(cameraListener)
        // Adds the controller's view under the preview frame; onDestroyView removes it again.
        binding.cameraPreviewFrame.addView(cameraViewManager.getContainerView())

        binding.locationCustom.updateRadioLabel(R.string.delivery_adapted_place_location_custom, binding.locationCustomEditText.editableText)
        binding.reasonCustom.updateRadioLabel(R.string.delivery_adapted_place_reason_custom, binding.locationCustomEditText.editableText)
        // The denied text and the button visibility depend only on resources and args, so they are
        // set once per view.
        setupPermissionDeniedText()
        updateUploadButtons()
    }

    private fun checkCameraPermission() {
        val hasPermission = hasCameraPermission()
        viewModel.setPermissionAcquired(hasPermission)
        if (!hasPermission) {
            // On first entry the system dialog is requested without the settings fallback. That
            // fallback is used only when the user taps the link.
            requestCameraPermission(false)
        }
    }

    private fun hasCameraPermission(): Boolean {
        return CameraPermissionChecker.isGranted(requireContext())
    }

    private fun openAppSettings() {
        // Builds a "package:<this app>" URI, which the app details settings screen needs to open
        // this app's page.
        val packageUri = Uri.fromParts("package", requireContext().packageName, null)
        startActivity(Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, packageUri))
    }

    private fun requestCameraPermission(showSettings: Boolean) {
        // Disposing first means only one request subscription is live when the link is tapped
        // repeatedly.
        permissionDisposable?.dispose()
        permissionDisposable = rxPermissions
            .requestEach(Manifest.permission.CAMERA)
            .bindUntilEvent(this, Lifecycle.Event.ON_DESTROY)
            .subscribeBy(
                onError = {
                    ErrorReporter.report("DeliveryPhotoFragment", "Failed to acquire camera permission", it)
                    viewModel.setPermissionAcquired(false)
                },
                onNext = {
                    viewModel.setPermissionAcquired(it.granted)
                    if (showSettings && !it.granted && !it.shouldShowRequestPermissionRationale) {
                        openAppSettings()
                    }
                }
            )
    }

    private fun setupPermissionDeniedText() {
        val cancelText = getString(R.string.driver_license_camera_permission_not_granted)
        val cancelClickableSpan = object : ClickableSpan() {
            override fun onClick(widget: View) {
                requestCameraPermission(true)
            }
        }
        val cancelBuilder = SpannableStringBuilder(cancelText)
        val underlineSpan = UnderlineSpan()
        val boldSpan = StyleSpan(Typeface.BOLD)
        // Turn the text between <a> and </a> into a bold, underlined link and drop the tags.
        val matcher = Pattern.compile("<a>(.+?)</a>").matcher(cancelBuilder)
        while (matcher.find()) {
            val part = matcher.group(1)
            val start = cancelBuilder.indexOf(part)
            val end = start + part.length
            cancelBuilder.setSpan(cancelClickableSpan, start, end, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
            cancelBuilder.setSpan(underlineSpan, start, end, 0)
            cancelBuilder.setSpan(boldSpan, start, end, 0)
            cancelBuilder.replace(start - 3, start, "")
            cancelBuilder.replace(end - 3, end + 4 - 3, "")
        }
        binding.cameraPermissionDeniedTextView.text = cancelBuilder
        // A transparent highlight hides the colored box that LinkMovementMethod would draw on the
        // tapped link.
        binding.cameraPermissionDeniedTextView.highlightColor = Color.TRANSPARENT
        // Without LinkMovementMethod, the ClickableSpan would not receive taps.
        binding.cameraPermissionDeniedTextView.movementMethod = LinkMovementMethod.getInstance()
    }

    private fun observeViewModel() {
        viewModel
            .selectSubscribe(State::permissionAcquired) {
                // permissionAcquired has three states. With null (not yet known), both the denied
                // text and the preview are hidden and capture stays disabled. Only true shows the
                // preview and enables the take button.
                binding.cameraPermissionDeniedTextView.visibility = if (it == false) View.VISIBLE else View.GONE
                binding.cameraPreviewFrame.visibility = if (it == true) View.VISIBLE else View.GONE
                binding.takeButton.isEnabled = it == true
            }

        viewModel
            .selectSubscribe(State::permissionAcquired, State::photo) { permissionAcquired, photo ->
                binding.previewStepFrame.visibility = if (photo == null) View.VISIBLE else View.GONE
                binding.uploadStepFrame.visibility = if (photo == null) View.GONE else View.VISIBLE
                binding.uploadCandidateImageView.setPhotoBitmap(photo)
                if (photo == null && permissionAcquired == true) {
                    cameraViewManager.startPreview()
                } else {
                    cameraViewManager.releaseCamera()
                }
            }

        viewModel
            .selectSubscribe(State::photo, State::writeMode) { photo, writeMode ->
                backPressCallback.isEnabled = photo != null || writeMode
            }

        viewModel.selectSubscribe(State::submitAsync, State::submitDeliveredLocationAsync) { submitAsync, deliveredAsync ->
            if (submitAsync is Loading || deliveredAsync is Loading) {
                progressDialogManager.showProgress()
            } else {
                progressDialogManager.dismiss()
            }
        }

        viewModel.selectSubscribe(State::writeMode) {
            binding.adaptedLocationLayout.isVisible = it
            val titleResId = if (it) {
                R.string.delivery_adapted_place_title
            } else {
                R.string.delivery_photo_title
            }
            (activity as AppCompatActivity).supportActionBar?.setTitle(titleResId)
        }

        // uniqueOnly keeps a success from being handled twice, for example when the subscription
        // is set up again after a configuration change. Errors go to the injected handler.
        viewModel.asyncSubscribe(State::submitAsync, uniqueOnly("submit_sync"), fallbackErrorHandler::handleSubmitError) {
            toaster.show(R.string.delivery_photo_upload_success)
            requireActivity().apply {
                setResult(Activity.RESULT_OK)
                finish()
            }
        }

        viewModel.asyncSubscribe(State::submitDeliveredLocationAsync, uniqueOnly("submitDeliveredLocationAsync"), fallbackErrorHandler::handleSubmitError) {
            toaster.show(R.string.delivery_photo_upload_success)
            requireActivity().apply {
                setResult(Activity.RESULT_OK)
                finish()
            }
        }
    }

    /**
     * The previous bitmap is found through the view tag. It is recycled only when a different
     * bitmap (or null) replaces it, so setting the same bitmap again is harmless. Every new bitmap
     * is also tracked for recycleBitmaps.
     */
    private fun ImageView.setPhotoBitmap(bitmap: Bitmap?) {
        val oldBitmap = tag as? Bitmap
        if (oldBitmap !== bitmap) {
            oldBitmap?.recycle()
            setTag(bitmap)
            setImageBitmap(bitmap)
            bitmap?.also { capturedBitmaps.add(it) }
        }
    }

    private fun onTakePictureFailure(e : Throwable) {
        // The exception's message is put into the string resource. A null message is formatted as
        // the text "null".
        val errorMessage = getString(R.string.delivery_photo_take_picture_failure, e.message)
        toaster.show(errorMessage)
        cameraViewManager.startPreview()
    }

    private fun getFlashIconRes(flashMode: FlashMode) : Int {
        // ON and TORCH share one icon because both mean the flash is lit.
        return when(flashMode) {
            FlashMode.OFF -> R.drawable.ic_flash_off
            FlashMode.ON,
            FlashMode.TORCH -> R.drawable.ic_flash_on
            FlashMode.AUTO -> R.drawable.ic_flash_auto
        }
    }

    private fun registerBackPressCallback() {
        // Tied to viewLifecycleOwner, so the callback is removed when the view is destroyed and
        // added again for each new view.
        requireActivity().onBackPressedDispatcher.addCallback(
            viewLifecycleOwner,
            backPressCallback
        )
    }

    private fun handleBackPress() : Boolean {
        // Write mode is undone before the photo, so a back press from the location form returns to
        // the photo review and a second one returns to the camera. The returned Boolean says
        // whether a step was taken.
        return withState(viewModel) { state: State ->
            when {
                state.writeMode -> {
                    viewModel.setWriteMode(false)
                    true
                }
                state.photo != null -> {
                    viewModel.setPhoto(null)
                    true
                }
                else -> false
            }
        }
    }

    private fun showKeyboard(text : EditText) {
        // The field must have focus before showSoftInput, or the keyboard request has no effect.
        text.requestFocus()
        val imm = text.context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        imm.showSoftInput(text, InputMethodManager.SHOW_IMPLICIT)
    }

    private fun navigateToDetailScreen() {
        AppScreen.DeliveryLocationStorageScreen(args.orderId)
            .trackWithFragmentLifecycle(this)
    }

    private fun RadioButton.updateRadioLabel(
        @StringRes titleRes: Int,
        editable: Editable?
    ) {
        // The label is the string resource formatted with the text's length, for example 12 typed
        // characters give the resource filled with 12. A null editable counts as 0.
        text = getString(titleRes, (editable?.toString()?.length ?: 0))
    }

    private fun updateUploadButtons() {
        // A null flag counts as the plain photo flow. Only one of the two buttons is ever visible:
        // upload for the plain flow, next (into write mode) for the adapted-location flow.
        val isAdaptedLocation = args.isAdaptedLocation ?: false
        binding.uploadButton.isVisible = !isAdaptedLocation
        binding.nextButton.isVisible = isAdaptedLocation
    }

    /**
     * Some bitmaps in the set were already recycled by setPhotoBitmap when they were replaced, so
     * only the ones not yet recycled are recycled here. The photo still held in state is kept,
     * because a new view shows it again.
     */
    private fun recycleBitmaps() {
        val currentPhoto = withState(viewModel) { state: State -> state.photo }
        // The set is copied with toList before recycling, so the set itself is not changed while
        // the bitmaps are recycled.
        capturedBitmaps
            .toList()
            .filter { !it.isRecycled && it !== currentPhoto }
            .forEach { it.recycle() }
    }

    companion object
}
