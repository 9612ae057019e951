/*
 * Drives a camera screen layout by switching between the permission-denied, live-preview and
 * result panels. It shows a captured bitmap with a sized overlay on top, and forwards torch and
 * permission taps to callbacks that the caller sets. render is the main entry: it styles the
 * retake button, toggles the panels and hands the data to showResult, which swaps the displayed
 * bitmap and recycles the previous one. The bitmap stored by showResult is shared with a layout
 * listener registered in init, which resizes the overlay to the bitmap's fitted size on each
 * layout of the preview frame. The flash handler captures the permission value from the latest
 * updatePermissionState call.
 */
package com.melvarel.agentapp.v3.component.cyvolia.camera

import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Point
import android.graphics.Rect
import android.graphics.Typeface
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.text.style.StyleSpan
import android.text.style.UnderlineSpan
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.widget.FrameLayout
import androidx.core.content.ContextCompat
import androidx.core.view.isInvisible
import androidx.core.view.isVisible
import app.ui.common.DeviceUtils
import app.ui.widget.DebouncedClickListener
import com.melvarel.agentapp.R
import app.ui.binding.CameraBinding
import com.melvarel.agentapp.v3.common.service.BitmapCache
import java.util.regex.Pattern
import kotlin.math.ceil
import kotlin.math.roundToInt

class CyvoLiaCameraView(override val containerView: View) : CameraView {
    /**
     * First accessed inside init, so the views are bound during construction.
     */
    private val binding by lazy {
        CameraBinding.bind(containerView)
    }
    private val bitmapRecycler = BitmapCache()

    private val previewOverlay by lazy { CameraPreviewView(containerView.context) }
    private val resultPaint by lazy {
        Paint().apply {
            color = containerView.context.let { context ->
                ContextCompat.getColor(context, R.color.rider_light_chestnut_rose)
            }
            style = Paint.Style.STROKE
            // Converts 4dp to pixels and rounds to a whole pixel; at a density of 2.75 this gives
            // 11.
            strokeWidth = TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP,
                4F,
                containerView.context.resources.displayMetrics
            ).roundToInt().toFloat()
        }
    }

    /**
     * Defaults to a no-op, so taps do nothing until setOnTorchRequested replaces it.
     */
    var torchRequested: () -> Unit = {}
        private set
    var permissionRequested: (Boolean) -> Unit = { _ -> }
        private set

    /**
     * cachedBitmap is declared further down, but the listener only reads it on later layout
     * passes, after it has been initialized.
     */
    init {
        binding.resultPreviewFrame.addView(
            previewOverlay,
            FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.WRAP_CONTENT,
                FrameLayout.LayoutParams.WRAP_CONTENT
            ).apply {
                gravity = Gravity.CENTER
            }
        )

        // Does nothing until showResult has stored a bitmap, and it only reacts to layout changes,
        // so a new bitmap resizes the overlay on the next layout pass.
        binding.resultPreviewFrame.addOnLayoutChangeListener { v, left, top, right, bottom, _, _, _, _ ->
            cachedBitmap?.let { bitmap ->
                val frameWidth = right - left - v.paddingLeft - v.paddingRight
                val frameHeight = bottom - top - v.paddingTop - v.paddingBottom

                val frameWhRatio = frameWidth.div(frameHeight.toDouble())
                val bitmapWhRatio = bitmap.width.div(bitmap.height.toDouble())

                val width: Int
                val height: Int
                // For a 1000x800 frame (1.25) and a 2000x1000 bitmap (2.0), the width is 1000 and
                // the height is ceil(1000/2.0) = 500. For a 600x800 frame and a 300x400 bitmap
                // (both 0.75), the height is 800 and the width is ceil(800*0.75) = 600.
                if (frameWhRatio < bitmapWhRatio) {
                    width = frameWidth
                    val scaleFactor = width.div(bitmapWhRatio)
                    height = ceil(scaleFactor).toInt()
                } else {
                    height = frameHeight
                    width = ceil(height * bitmapWhRatio).toInt()
                }

                previewOverlay.size = Point(width, height)
            }
        }

        setupPermissionText()
    }

    private var cachedBitmap: Bitmap? = null
    private fun showResult(data: Data?) {
        // Cleared first so the image view is not left holding a bitmap that is recycled just
        // below.
        binding.resultPreviewImage.setImageDrawable(null)

        // The identity check keeps a re-render with the same bitmap from recycling the image it is
        // about to show again.
        if (cachedBitmap != null && cachedBitmap !== data?.image) {
            cachedBitmap!!.also { bitmap ->
                if (!bitmap.isRecycled) {
                    bitmap.recycle()
                }
                this@CyvoLiaCameraView.bitmapRecycler.removeBitmap(
                    "Camera",
                    bitmap
                )
            }
        }

        // When there is no result, no image or overlay data is set and cachedBitmap keeps its old
        // reference.
        data?.result
            ?.let {
                val imageRect = Rect(0, 0, it.imageWidth, it.imageHeight)

                previewOverlay.setData(
                    CameraPreviewView.ImageData(
                        imageRect.width(),
                        imageRect.height(),
                        resultPaint
                    )
                )

                binding.resultPreviewImage.setImageBitmap(data.image)
                cachedBitmap = data.image
            }
    }

    private fun setupPermissionText() {
        val text = getString(
            R.string.driver_license_camera_permission_not_granted
        )

        val clickableSpan = object : ClickableSpan() {
            override fun onClick(widget: View) {
                // The tap always reports true to the permission callback.
                permissionRequested(true)
            }
        }

        SpannableStringBuilder(
            text
        ).apply {
            val underline = UnderlineSpan()
            val bold = StyleSpan(Typeface.BOLD)
            // Turns each <a>...</a> section into a clickable, underlined, bold span and strips the tags
            val pattern = Pattern.compile("<a>(.+?)</a>")
            val matcher = pattern.matcher(this)

            while (matcher.find()) {
                val clickableSection = matcher.group(1)
                // Takes the first occurrence of the captured text in the builder as it currently
                // stands.
                val start = indexOf(clickableSection)
                val end = start + clickableSection.length

                setSpan(clickableSpan, start, end, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
                setSpan(underline, start, end, 0)
                setSpan(bold, start, end, 0)

                // For "Tap <a>here</a>", start is 7 and end is 11. Removing "<a>" at 4..7 shifts
                // "</a>" left by three, to 8..12, which the next line removes.
                replace(start - 3, start, "")
                replace(end - 3, end + 4 - 3, "")
            }
        }.also {
            binding.cameraPermissionDeniedText.apply {
                setText(it)
                // LinkMovementMethod is needed for the ClickableSpan to receive taps; the
                // transparent highlight hides the tap highlight color.
                highlightColor = Color.TRANSPARENT
                movementMethod = LinkMovementMethod.getInstance()
            }
        }
    }

    override fun updatePermissionState(acquired: Boolean?) {
        // A null state hides both frames and disables the take button.
        binding.cameraPermissionDeniedFrame.isVisible = acquired == false
        binding.cameraPreviewFrame.isVisible = acquired == true
        binding.takeButton.isEnabled = acquired == true

        // Replaced on every call; the lambda uses the acquired value from that call and invokes
        // torchRequested only when permission is not denied and the device reports a flash.
        binding.flashButton.setOnClickListener(DebouncedClickListener {
            val context = containerView.context

            when {
                acquired == false -> false

                !DeviceUtils.hasCameraFlash(context) -> false
                else -> {
                    torchRequested()
                    true
                }
            }
        })
    }

    override fun setOnTorchRequested(callback: () -> Unit) {
        torchRequested = callback
    }

    override fun setOnPermissionRequested(callback: (needByResult: Boolean) -> Unit) {
        permissionRequested = callback
    }

    override fun render(data: Data?) {
        val retakeColorValue = TypedValue()
        // For a FixedSpec result, the theme attribute is resolved to its drawable resource id; any
        // other result or null data gets the invalid background.
        val bgRes = if (data?.result is ImageSizeState.FixedSpec) {
            binding.retakeButton.apply {
                context.theme.resolveAttribute(
                    R.attr.vroongButtonBackground,
                    retakeColorValue,
                    true
                )
            }
            retakeColorValue.resourceId
        } else {
            with(binding.retakeButton) {
                R.drawable.bg_camera_retake_btn_invalid
            }
        }

        binding.retakeButton.setBackgroundResource(bgRes)

        // isInvisible keeps the frame's layout space, so it keeps a measured size while hidden.
        binding.resultPreviewFrame.isInvisible = data == null

        binding.resultBottomFrame.isVisible = data != null
        binding.bottomFrame.isVisible = data == null

        // Runs after the visibility changes, so the new bitmap is set on a frame that is already
        // shown.
        showResult(data)
    }
}
