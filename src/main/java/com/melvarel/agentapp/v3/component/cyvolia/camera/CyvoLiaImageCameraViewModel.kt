/*
 * Turns a captured camera bitmap into a fitted preview and crop spec, then uploads it as the
 * agent's helmet photo. processImage runs on the io scheduler and stores its result in state data.
 * submit needs that data to be present. Each bitmap created along the way is registered in the
 * shared bitmap cache under one tag and is unregistered once it is recycled. The tag is released
 * when the view model is cleared. Both flows ignore new calls while their own request is loading.
 */
package com.melvarel.agentapp.v3.component.cyvolia.camera

import android.graphics.Bitmap
import android.graphics.Point
import android.util.Base64
import com.airbnb.mvrx.FragmentViewModelContext
import com.airbnb.mvrx.Loading
import com.airbnb.mvrx.MvRxViewModelFactory
import com.airbnb.mvrx.Success
import com.airbnb.mvrx.ViewModelContext
import dagger.assisted.Assisted
import dagger.assisted.AssistedFactory
import dagger.assisted.AssistedInject
import com.melvarel.agentapp.v3.common.service.AgentRepository
import com.melvarel.agentapp.v3.common.service.BitmapCache
import com.melvarel.agentapp.v3.common.service.ImageUploader
import com.melvarel.agentapp.v3.component.order.deliveryphoto.DeliveryPhotoStore
import app.mvrx.base.BaseViewModel
import io.reactivex.Single
import io.reactivex.schedulers.Schedulers
import java.io.ByteArrayOutputStream
import kotlin.math.roundToInt
import net.fenvinex.android.network.lastmile.agent.model.UpdatePhotoReq
import net.fenvinex.android.network.lastmile.common.model.PhotoTypeDto

class CyvoLiaImageCameraViewModel @AssistedInject constructor(
    @Assisted initialState: State,
    @Assisted private val imageStore: DeliveryPhotoStore,
    private val imageUploadService: ImageUploader,
    private val partnerService: AgentRepository,
    private val bitmapRecycler: BitmapCache
) : BaseViewModel<State>(initialState) {

    companion object : MvRxViewModelFactory<CyvoLiaImageCameraViewModel, State> {
        private const val TAG = "Camera"

        override fun create(viewModelContext: ViewModelContext, state: State): CyvoLiaImageCameraViewModel {
            // The cast throws if this view model is requested outside a fragment, and the fragment
            // supplies both the injected factory and the photo store.
            val fragment: CyvoLiaImageCameraFragment = (viewModelContext as FragmentViewModelContext).fragment()

            return fragment.viewModelFactory.create(state, fragment.imageStore)
        }
    }

    private data class ImageData(val originalImage: Bitmap, val encoded: String, val scaledRatio: Float)

    @AssistedFactory
    interface Factory {
        fun create(initialState: State, imageStore: DeliveryPhotoStore): CyvoLiaImageCameraViewModel
    }

    override fun onCleared() {
        // Releases the cache's tag, under which the fitted image held in state is still
        // registered.
        bitmapRecycler.releaseContext(TAG)
        super.onCleared()
    }

    /**
     * A new capture is dropped while an earlier one is still being processed.
     */
    fun processImage(bitmap: Bitmap, resultSize: Point) = withState { state ->
        if (state.dataAsync is Loading) return@withState

        Single.fromCallable {
            bitmapRecycler.addBitmap(TAG, bitmap)

            val width = bitmap.width
            val height = bitmap.height

            val scaleConstant = 500

            val aspectRatio = width / height.toFloat()

            // Shrink so that the longer side is at most scaleConstant pixels
            val srcBitmap = when {
                // Example: 4000x3000 gives a ratio of 1.33 and a 500x375 copy, and a square image
                // wider than 500 also takes this branch.
                aspectRatio >= 1 && width > scaleConstant -> {
                    Bitmap.createScaledBitmap(bitmap, scaleConstant, (scaleConstant / aspectRatio).roundToInt(), false)
                }
                // Example: 1000x2000 gives a ratio of 0.5 and a 250x500 copy, while images with
                // both sides within 500 fall through unscaled.
                aspectRatio <= 1 && height > scaleConstant -> {
                    Bitmap.createScaledBitmap(bitmap, (scaleConstant * aspectRatio).roundToInt(), scaleConstant, false)
                }
                else -> {
                    bitmap
                }
            }

            // Only a newly created copy is tracked, so the caller's bitmap is not recycled in this
            // step.
            if (srcBitmap != bitmap) {
                bitmapRecycler.addBitmap(TAG, srcBitmap)
            }

            // For the 4000x3000 example this is 500/4000 = 0.125.
            val scaledRatio = srcBitmap.width / width.toFloat()

            val stream = ByteArrayOutputStream()
            // Encoding must finish before the scaled copy is recycled just below.
            srcBitmap.compress(Bitmap.CompressFormat.JPEG, 100, stream)

            val encoded: String = Base64.encodeToString(stream.toByteArray(), Base64.DEFAULT)

            // The scaled copy is only needed for encoding
            if (srcBitmap != bitmap) {
                if (!srcBitmap.isRecycled) srcBitmap.recycle()
                bitmapRecycler.removeBitmap(TAG, srcBitmap)
            }

            ImageData(bitmap, encoded, scaledRatio)
        }
            .subscribeOn(Schedulers.io())
            .map { imageData ->
                val cropSpec = BitmapScaler.newCropSpec(imageData.originalImage.width, imageData.originalImage.height)
                val scaledImage = BitmapScaler.scaleToFit(imageData.originalImage, resultSize)

                // The crop spec uses the full-size dimensions. When fitting produced a new bitmap,
                // the original is recycled and unregistered so only the fitted one stays cached.
                if (scaledImage != imageData.originalImage) {
                    bitmapRecycler.addBitmap(TAG, scaledImage)

                    if (!imageData.originalImage.isRecycled) imageData.originalImage.recycle()
                    bitmapRecycler.removeBitmap(TAG, imageData.originalImage)
                }

                // Any failure in either step is wrapped in CameraException. On loading or failure
                // the previous data is kept, while dataAsync reports the status.
                Data(scaledImage, cropSpec)
            }
            .onErrorResumeNext { throwable: Throwable ->
                Single.error<Data>(CameraException(throwable))
            }
            .execute { async ->
                copy(
                    data = when (async) {
                        is Success -> async()
                        else -> data
                    },
                    dataAsync = async
                )
            }
    }

    /**
     * Clears the processed image so submit does nothing until the next capture, though the bitmap
     * stays registered in the cache.
     */
    fun reset() {
        setState {
            copy(data = null)
        }
    }

    fun setEnabled(isEnabled: Boolean) {
        setState {
            copy(permissionAcquired = isEnabled)
        }
    }

    fun submit() = withState { state ->
        if (state.data == null) return@withState
        // Prevents a second upload while one is in flight.
        if (state.submitAsync is Loading) return@withState

        Single.fromCallable {
            // Re-encodes the processed image through the photo store with 500 by 500 arguments,
            // uploads the string and wraps its result as a helmet photo request. The update
            // response is discarded, so only completion or error reaches submitAsync.
            imageStore.toBase64Jpeg(state.data.image, 500, 500)
        }
            .subscribeOn(Schedulers.io())
            .flatMap(imageUploadService::uploadAgentImage)
            .map { UpdatePhotoReq(it, PhotoTypeDto.HELMET) }
            .flatMapCompletable { request -> partnerService.updatePhoto(request).ignoreElement() }
            .execute {
                copy(
                    submitAsync = it
                )
            }
    }
}
