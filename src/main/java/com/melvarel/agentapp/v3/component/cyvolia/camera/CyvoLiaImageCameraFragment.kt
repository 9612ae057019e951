/*
 * Shows a camera screen where the user takes a photo or picks one from the gallery, has a view
 * model process it, and then uploads it or retakes it. onCreate subscribes to view model state
 * once, and each selected slice of state drives one part of the screen: the camera preview, the
 * back and up behaviour, the upload button and the progress dialog. Photos from the shutter and
 * from the picker both end in viewModel.processImage with the full display size. Camera permission
 * is checked again on every onStart, and the camera is released on every onStop.
 */
package com.melvarel.agentapp.v3.component.cyvolia.camera

import android.Manifest
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.res.Resources
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Point
import android.graphics.Rect
import android.net.Uri
import android.os.Bundle
import android.provider.MediaStore
import android.provider.Settings
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.activity.OnBackPressedCallback
import androidx.appcompat.app.ActionBar
import androidx.appcompat.app.AppCompatActivity
import androidx.constraintlayout.widget.ConstraintSet
import androidx.exifinterface.media.ExifInterface
import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import by.kirich1409.viewbindingdelegate.viewBinding
import com.airbnb.mvrx.Loading
import com.airbnb.mvrx.Success
import com.airbnb.mvrx.fragmentViewModel
import com.trello.rxlifecycle3.android.lifecycle.kotlin.bindUntilEvent
import com.tbruyelle.rxpermissions2.RxPermissions
import com.melvarel.agentapp.R
import app.ui.binding.CameraBinding
import com.melvarel.agentapp.util.permission.camera.CameraPermissionChecker
import com.melvarel.agentapp.v3.base.ErrorHandler
import com.melvarel.agentapp.v3.common.service.AppScreen
import com.melvarel.agentapp.v3.common.utils.BitmapUtils
import com.melvarel.agentapp.v3.component.order.deliveryphoto.DeliveryPhotoStore
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.rxkotlin.subscribeBy
import app.ui.common.MainThreadChecker
import app.mvrx.base.InjectableFragment
import app.camera.CameraController
import app.camera.FlashMode
import app.ui.widget.DebouncedClickListener
import net.fenvinex.android.architecture.core.ErrorReporter
import net.fenvinex.android.lastmile.common.common.service.ProgressDialogManager
import net.fenvinex.android.lastmile.common.common.service.Toaster
import java.io.ByteArrayOutputStream
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.io.InputStream
import java.io.OutputStream
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import javax.inject.Inject

class CyvoLiaImageCameraFragment : InjectableFragment() {

    @Inject
    lateinit var viewModelFactory: CyvoLiaImageCameraViewModel.Factory

    @Inject
    lateinit var progressDialogManager: ProgressDialogManager

    @Inject
    lateinit var agentFallbackErrorHandler: ErrorHandler

    @Inject
    lateinit var toaster: Toaster

    @Inject
    lateinit var imageStore: DeliveryPhotoStore

    /**
     * Created in initCameraPreview from the inflated view; requireCameraController throws if it is
     * read before that.
     */
    private var cameraController: CameraView? = null

    private val binding: CameraBinding by viewBinding<Fragment, CameraBinding> { fragment: Fragment ->
        CameraBinding.bind(fragment.requireView())
    }

    private val viewModel: CyvoLiaImageCameraViewModel by fragmentViewModel()

    /**
     * Decides whether a toolbar item was consumed; until the data observer replaces it, every item
     * goes to the superclass.
     */
    private var menuItemHandler: (MenuItem) -> Boolean = { false }

    /**
     * Lazy and held by the fragment rather than the view, so one instance and its container view
     * outlive view recreation; it needs an attached activity on first access.
     */
    private val cameraViewManager: CameraController by lazy {
        CameraController.CameraBuilder(requireActivity())
                .emulation(false)
                .build()
    }

    private val rxPermissions: RxPermissions by lazy { RxPermissions(this) }

    /**
     * Holds the capture in flight, so the shutter button can ignore taps until that capture
     * finishes or is disposed.
     */
    private var cameraDisposable: Disposable? = null
    private var permissionDisposable: Disposable? = null

    /**
     * Any bitmap in this set that is not yet recycled gets recycled in onDestroyView.
     */
    private val capturedBitmaps: MutableSet<Bitmap> = mutableSetOf()

    /**
     * Starts disabled; the data observer enables it only while a FixedSpec result is shown, so
     * back then resets to the camera instead of leaving the screen.
     */
    private val backPressedCallback = object : OnBackPressedCallback(false) {
        override fun handleOnBackPressed() {
            viewModel.reset()
        }
    }

    private val cameraListener = object : CameraController.CameraEventListener {
        // A null mode hides the button with INVISIBLE, which keeps its layout space, and also
        // clears the drawable.
        override fun onFlashModeChanged(currentFlash: FlashMode?) {
            binding.flashButton.apply {
                visibility = if (currentFlash == null) View.INVISIBLE else View.VISIBLE
            }

            if (currentFlash == null) {
                binding.flashButton.setImageDrawable(null)
            } else {
                binding.flashButton.setImageResource(getFlashIconRes(currentFlash))
            }
        }

        override fun onFocusAreaTouched(touchRect: Rect) {}
        // The preview's bottom constraint is cleared first so that only one bottom edge is ever
        // set: it ends at the top of bottomFrame when the camera has flash, or at the parent's
        // bottom otherwise.
        override fun onCameraOpened(hasFlashFeature: Boolean, flashMode: FlashMode?) {
            MainThreadChecker.assertMainThread()
            ConstraintSet().apply {
                clone(binding.contentLayout)
                clear(R.id.cameraPreviewFrame, ConstraintSet.BOTTOM)
                if (hasFlashFeature) {
                    connect(R.id.cameraPreviewFrame, ConstraintSet.BOTTOM, R.id.bottomFrame, ConstraintSet.TOP)
                } else {
                    connect(R.id.cameraPreviewFrame, ConstraintSet.BOTTOM, ConstraintSet.PARENT_ID, ConstraintSet.BOTTOM)
                }
            }.applyTo(binding.contentLayout)
        }

        fun onCameraClosed() {
        }

        override fun onPreviewFrame(bitmap: ByteArray?, orientation: Int, width: Int, height: Int) {
        }

        fun onOrientationChanged(isPortrait: Boolean) {
        }

        override fun onPreviewLayoutChanged(x0: Int, y0: Int, x1: Int, y1: Int, previewWidth: Int, previewHeight: Int) {
        }
    }

    /**
     * Casts the host to AppCompatActivity, which throws if it is any other activity. Title display
     * stays on but the title is null, so the bar shows only the up arrow.
     */
    private fun setupToolbar(): ActionBar? {
        val toolbar = activity as AppCompatActivity
        toolbar.setSupportActionBar(binding.toolbar)

        return toolbar.supportActionBar?.apply {
            setDisplayHomeAsUpEnabled(true)
            setDisplayShowHomeEnabled(true)
            setDisplayShowTitleEnabled(true)
            title = null
        }
    }

    private fun setupClickListeners() {
        binding.uploadButton.setOnClickListener { viewModel.submit() }

        binding.retakeButton.setOnClickListener {
            viewModel.reset()
        }

        binding.takeButton.setOnClickListener {
            if(cameraDisposable != null && !cameraDisposable!!.isDisposed) {
                return@setOnClickListener
            } else {
                // The capture is disposed at ON_PAUSE. Screen size comes from the system display
                // metrics, not the window, and a photo with a null bitmap is dropped without any
                // message.
                cameraDisposable = cameraViewManager.takePicture()
                        .observeOn(AndroidSchedulers.mainThread())
                        .bindUntilEvent(this, Lifecycle.Event.ON_PAUSE)
                        .subscribeBy(onError = this@CyvoLiaImageCameraFragment::onTakePictureFailure, onSuccess = { photo ->
                            val screenWidth = Resources.getSystem().displayMetrics.widthPixels
                            val screenHeight = Resources.getSystem().displayMetrics.heightPixels
                            photo.bitmap?.let { viewModel.processImage(it, Point(screenWidth, screenHeight)) }
                        })
            }
        }

        binding.flipButton.setOnClickListener(DebouncedClickListener { cameraViewManager.switchCamera() })

        // The chooser puts ACTION_GET_CONTENT first and offers the MediaStore pick intent as an
        // extra choice; request code 7000 must match the check in onActivityResult.
        binding.attachButton.setOnClickListener(DebouncedClickListener {
            val getContentIntent = Intent(Intent.ACTION_GET_CONTENT)
            getContentIntent.type = "image/*"

            val pickIntent = Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI)
            pickIntent.type = "image/*"

            val chooserIntent = Intent.createChooser(getContentIntent, "Select Image")
                    .putExtra(Intent.EXTRA_INITIAL_INTENTS, arrayOf(pickIntent))

            startActivityForResult(chooserIntent, 7000)
            true
        })
    }

    private fun setupCameraControls() {
        requireCameraController().run {
            // Steps to the next flash mode in declaration order and wraps around: with the four
            // modes that getFlashIconRes handles, ordinal 3 gives (3 + 1) % 4 = 0. Nothing happens
            // while flashMode is null.
            setOnTorchRequested {
                cameraViewManager.flashMode?.let { flash ->
                    val nextFlashIndex = (flash.ordinal + 1) % FlashMode.values().size
                    val nextFlash = FlashMode.values()[nextFlashIndex]
                    try {
                        cameraViewManager.setFlashMode(nextFlash)
                    } catch (ex: Exception) {
                        // a failed flash change is ignored
                    }
                }
            }
            setOnPermissionRequested(this@CyvoLiaImageCameraFragment::requestPermission)
        }
    }

    /**
     * Must run before any observer calls requireCameraController. The container view gets added
     * here and removed again in onDestroyView, because a view that still has a parent can't be
     * added a second time.
     */
    private fun initCameraPreview() {
        cameraController = CameraView.create(requireView())
        cameraViewManager.setEventListener(cameraListener)
        binding.cameraPreviewFrame.addView(cameraViewManager.getContainerView(), FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.MATCH_PARENT))
    }

    private fun requireCameraController(): CameraView = requireNotNull(cameraController)

    /**
     * Copies the picked content into a cache file so that ExifInterface and
     * BitmapFactory.decodeFile can read it by path. A null stream is turned into an exception so
     * that it takes the same path as a failed read: a toast, then null. The finally block closes
     * whichever streams were opened.
     */
    private fun copyUriToFile(uri: Uri, context: Context): File? {
        val newFile = createImageFile(context)
        var inputStream: InputStream? = null
        var outputStream: OutputStream? = null

        return try {
            inputStream = requireContext().contentResolver.openInputStream(uri)
            if (inputStream != null) {
                outputStream = FileOutputStream(newFile)
                outputStream.write(getBytes(inputStream))
            } else {
                throw Exception()
            }
            newFile
        } catch (e: Exception) {
            toaster.show(R.string.safety_helmet_camera_failed_to_load_real_path)
            null
        } finally {
            outputStream?.close()
            inputStream?.close()
        }
    }

    private fun registerForEvents() {
        AppScreen.SafetyPhotoScreen.trackWithFragmentLifecycle(this)
    }

    private fun observeViewModel(): Disposable {
        // The camera view is told the permission state each time it changes.
        viewModel.selectSubscribe(State::permissionAcquired) {
            requireCameraController().updatePermissionState(it)
        }

        // Permission is a nullable flag, and the preview runs only when it is true and no image is
        // being shown. Null, false, or existing data all release the camera.
        viewModel.selectSubscribe(State::permissionAcquired, State::data) { permission, data ->
            if (data == null && permission != null && permission) {
                cameraViewManager.startPreview()
            } else {
                cameraViewManager.releaseCamera()
            }
        }

        // A FixedSpec result turns on both the back callback and the home/up handler, so both of
        // them reset the screen. Clearing the data also resets the camera focus.
        viewModel.selectSubscribe(State::data) {
            requireCameraController().render(it)
            backPressedCallback.isEnabled = it?.result is ImageSizeState.FixedSpec
            menuItemHandler = { menuItem ->
                (menuItem.itemId == android.R.id.home) && (it?.result is ImageSizeState.FixedSpec)
            }
            if (it == null) {
                cameraViewManager.resetFocus()
            }
        }

        // Upload is offered only when processing has succeeded and the result is FixedSpec; every
        // other combination hides it.
        viewModel.selectSubscribe(State::dataAsync, State::data) { async, data ->
            binding.uploadButton.run {
                visibility = if (async is Success && data?.result is ImageSizeState.FixedSpec) {
                    View.VISIBLE
                } else {
                    View.GONE
                }
            }
        }

        viewModel.selectSubscribe(State::submitAsync) { async ->
            if (async is Loading) {
                progressDialogManager.showProgress()
            } else {
                progressDialogManager.dismiss()
            }
        }

        // A failed processing step reuses the capture failure path, which reports the error, shows
        // a toast and restarts the preview. The uniqueOnly keys stop an outcome that was already
        // delivered from being handled again.
        viewModel.asyncSubscribe(State::dataAsync, uniqueOnly("dataAsync"), onFail = this::onTakePictureFailure)
        // Submit errors go to the fallback handler. On success the user sees a toast and the
        // hosting activity finishes.
        return viewModel.asyncSubscribe(State::submitAsync, uniqueOnly("submitAsync"),
                agentFallbackErrorHandler::handleSubmitError) {
            toaster.show(R.string.safety_helmet_camera_upload_success)
            requireActivity().finish()
        }
    }

    /**
     * Any earlier request is disposed first, so only one request delivers results at a time. Each
     * result sets the enabled state; when a denial comes with no rationale to show, as after
     * "don't ask again", the app settings page opens, but only if the caller asked for that.
     */
    private fun requestPermission(withOpenAppSettings: Boolean) {
        permissionDisposable?.dispose()
        permissionDisposable = rxPermissions
                .requestEach(Manifest.permission.CAMERA)
                .bindUntilEvent(this, Lifecycle.Event.ON_DESTROY)
                .subscribeBy(onError = {
                    ErrorReporter.log("CyvoLiaImageCameraFragment", "Failed to acquire camera permission", it)
                    viewModel.setEnabled(false)
                }, onNext = {
                    viewModel.setEnabled(it.granted)
                    if (withOpenAppSettings && !it.granted && !it.shouldShowRequestPermissionRationale) {
                        openAppSettings()
                    }
                })
    }

    private fun openAppSettings() {
        startActivity(Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.fromParts("package", requireContext().packageName, null)))
    }

    /**
     * Shared by capture errors and processing errors; it restarts the preview so the user can try
     * again.
     */
    private fun onTakePictureFailure(e: Throwable) {
        ErrorReporter.report(e)
        toaster.show(getString(R.string.safety_helmet_camera_preview_failure))
        cameraViewManager.startPreview()
    }

    /**
     * ON and TORCH share the same icon.
     */
    private fun getFlashIconRes(flash: FlashMode): Int = when (flash) {
        FlashMode.OFF -> R.drawable.ic_flash_off
        FlashMode.ON,
        FlashMode.TORCH -> R.drawable.ic_flash_on
        FlashMode.AUTO -> R.drawable.ic_flash_auto
    }

    private fun registerBackPressedCallback() {
        // Tied to the view lifecycle, so the callback is removed when the view is destroyed and
        // registered again on the next onActivityCreated.
        requireActivity().onBackPressedDispatcher.addCallback(viewLifecycleOwner, backPressedCallback)
    }

    /**
     * Runs from onStart, so a permission granted in system settings is picked up on return. Asking
     * again here never opens the settings page.
     */
    private fun refreshCameraPermission() {
        val hasPermission = CameraPermissionChecker.isGranted(requireContext())
        viewModel.setEnabled(hasPermission)
        if (!hasPermission) {
            requestPermission(false)
        }
    }

    private fun recycleBitmaps() {
        capturedBitmaps.filter {
            !it.isRecycled
        } . forEach {
            it.recycle()
        }
    }

    /**
     * The listener is detached and the container view removed from its parent because the lazy
     * controller outlives this view and its container is added again in the next
     * initCameraPreview.
     */
    override fun onDestroyView() {
        cameraViewManager.setEventListener(null)
        (cameraViewManager.getContainerView().parent as? ViewGroup)?.run {
            removeView(cameraViewManager.getContainerView())
        }
        recycleBitmaps()
        super.onDestroyView()
    }

    override fun onOptionsItemSelected(menuItem: MenuItem): Boolean = when {
        menuItemHandler(menuItem) -> true
        else -> super.onOptionsItemSelected(menuItem)
    }

    override fun onStart() {
        super.onStart()
        refreshCameraPermission()
    }

    override fun onStop() {
        super.onStop()
        cameraViewManager.releaseCamera()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initCameraPreview()
        setupCameraControls()
        setupClickListeners()
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        setupToolbar()
        registerBackPressedCallback()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, resultIntent: Intent?) {
        super.onActivityResult(requestCode, resultCode, resultIntent)

        // Results with any other request code, a cancelled pick, a null URI, a detached context or
        // a failed copy are all ignored without any message.
        if(requestCode == 7000 && resultCode == Activity.RESULT_OK) {
            val selectedImageUri = resultIntent?.data
            if(selectedImageUri != null) {
                val context = context
                if(context != null) {
                    val realPathFile = copyUriToFile(selectedImageUri, context)
                    if(realPathFile != null) {
                        val exifInterface = ExifInterface(realPathFile.absolutePath)
                        // Turns the EXIF tag into a clockwise angle, for example
                        // ORIENTATION_ROTATE_90 gives 90. Flipped, transposed or missing tags give
                        // 0, so the image is used as it is.
                        val degrees = when (exifInterface.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL)) {
                            ExifInterface.ORIENTATION_ROTATE_90 -> 90
                            ExifInterface.ORIENTATION_ROTATE_180 -> 180
                            ExifInterface.ORIENTATION_ROTATE_270 -> 270
                            else -> 0
                        }

                        val orig = BitmapFactory.decodeFile(realPathFile.absolutePath)
                        val rotatedBitmap =
                                if(degrees != 0) {
                                    // Once rotate returns, the decoded original is recycled, and
                                    // only the rotated bitmap is passed on.
                                    BitmapUtils.rotate(orig, degrees).apply {
                                        orig.recycle()
                                    }
                                } else {
                                    orig
                                }

                        val screenWidth = Resources.getSystem().displayMetrics.widthPixels
                        val screenHeight = Resources.getSystem().displayMetrics.heightPixels
                        viewModel.processImage(rotatedBitmap, Point(screenWidth, screenHeight))
                    }
                }
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        registerForEvents()
        // The Disposable returned here is not kept; the subscriptions are registered once per
        // fragment instance, not once per view.
        observeViewModel()
    }

    override fun onCreateView(
            inflater: LayoutInflater,
            container: ViewGroup?,
            bundle: Bundle?
    ): View = inflater.inflate(R.layout.fragment_safety_helmet_image_camera, container, false)

    /**
     * The timestamp keeps names readable, and createTempFile adds its own unique part, so two
     * picks within the same second still get different files. An IOException yields null.
     */
    private fun createImageFile(context: Context): File? {
        return try {
            val timeStamp = SimpleDateFormat("yyyyMMdd_HHmmss", Locale.getDefault()).format(Date())
            File.createTempFile("courier_delivered_${timeStamp}_", ".jpg", context.externalCacheDir).apply {
                deleteOnExit()
            }
        } catch (e: IOException) {
            null
        }
    }

    @Throws(IOException::class)
    private fun getBytes(inputStream: InputStream): ByteArray {
        val byteBuffer = ByteArrayOutputStream()
        val buffer = ByteArray(1024)
        while (true) {
            val read = inputStream.read(buffer)
            if (read == -1) {
                return byteBuffer.toByteArray()
            }
            byteBuffer.write(buffer, 0, read)
        }
    }
}
