/*
 * Drives the delivery photo screen. Setter calls replace single State fields through reducer
 * objects, and two submit calls start Rx chains. Both chains save the photo to the gallery, encode
 * it as base64 JPEG and upload it to get an image URL. The photo chain sends that URL to the order
 * API as the delivered photo, and the location chain sends it with a location and a message. Each
 * chain writes its Async result to its own State field, and a Loading value in that field stops a
 * second start.
 */
package com.melvarel.agentapp.v3.component.order.deliveryphoto

import android.graphics.Bitmap
import app.mvrx.base.MvRxViewModel
import com.airbnb.mvrx.Async
import com.airbnb.mvrx.FragmentViewModelContext
import com.airbnb.mvrx.Loading
import com.airbnb.mvrx.MvRxViewModelFactory
import com.airbnb.mvrx.ViewModelContext
import dagger.assisted.Assisted
import dagger.assisted.AssistedInject
import com.melvarel.agentapp.v3.common.service.ImageUploader
import com.melvarel.agentapp.v3.common.service.OrderApi
import io.reactivex.Completable
import io.reactivex.CompletableSource
import io.reactivex.Single
import io.reactivex.SingleSource
import io.reactivex.functions.Function
import io.reactivex.schedulers.Schedulers
import net.fenvinex.android.network.lastmile.agent.model.DeliveredPhotoLocationReq
import net.fenvinex.android.network.lastmile.agent.model.DeliveredPhotoLocationRes
import net.fenvinex.android.network.lastmile.agent.model.UpdateDeliveredPhotoReq

/**
 * Each screen passes orderId and imageStore through the assisted factory, while orderService and
 * imageUploadService are injected.
 */
class DeliveryPhotoViewModel @AssistedInject constructor(
    @Assisted initialState: State,
    @Assisted private val orderId: Long,
    @Assisted private val imageStore: DeliveryPhotoStore,
    private val orderService: OrderApi,
    private val imageUploadService: ImageUploader
) : MvRxViewModel<State>(initialState) {

    companion object : MvRxViewModelFactory<DeliveryPhotoViewModel, State> {

        @JvmStatic
        override fun create(viewModelContext: ViewModelContext, state: State): DeliveryPhotoViewModel {
            // Throws ClassCastException unless fragment() returns a DeliveryPhotoFragment, so this
            // ViewModel only works when created for that fragment.
            val f = (viewModelContext as FragmentViewModelContext).fragment() as DeliveryPhotoFragment
            // Builds through the fragment's assisted factory, taking orderId from the fragment's
            // args and the store from the fragment, so only the state comes from MvRx.
            val vm = f.viewModelFactory.create(state, f.args.orderId, f.imageStore)
            return vm
        }
    }

    fun submitPhoto() {
        // withState reads the current State and passes it to a new action, which decides whether
        // to start.
        withState(SubmitPhotoAction()::execute)
    }

    fun submitDeliveredLocation(location: String, locationMessage: String) {
        withState(SubmitLocationAction(location, locationMessage)::execute)
    }

    fun setPermissionAcquired(permissionAcquired: Boolean) = setState(PermissionAcquiredReducer(permissionAcquired))

    fun setPhoto(photo: Bitmap?) = setState(PhotoReducer(photo))

    fun setWriteMode(writeMode: Boolean) = setState(WriteModeReducer(writeMode))

    private inner class SubmitPhotoAction {
        fun execute(state: State) {
            // prevent overlapping save
            if (state.photo == null) return
            // execute below sets submitAsync to Loading first, so a second tap during the upload
            // returns here. Once the result is Success or Fail, a new submit can start.
            if (state.submitAsync is Loading) return

            // The argument to toSingleDefault is evaluated when this chain is built, so encoding
            // runs on the calling thread before the gallery save. onErrorComplete swallows a
            // failed save, and the upload still runs.
            val req = Completable
                .fromAction { imageStore.saveToGallery(state.photo) }
                .onErrorComplete()
                .toSingleDefault(imageStore.toBase64Jpeg(state.photo))
                .subscribeOn(Schedulers.io())
                .flatMap(Function(OrderPhotoUploadFunction(imageUploadService)))
                .flatMapCompletable(
                    Function<String, CompletableSource> { imageUrl -> orderService.updateDeliveredPhoto(orderId, UpdateDeliveredPhotoReq(imageUrl)).ignoreElement() }
                )

            // MvRx execute passes Loading, then Success or Fail, through SubmitResultReducer into
            // submitAsync.
            req.execute(SubmitResultReducer)
        }

        private inner class OrderPhotoUploadFunction(private val imageUploadService: ImageUploader) : (String) -> Single<String> {

            override fun invoke(base64Jpeg: String): Single<String> {
                return imageUploadService.uploadOrderImage(base64Jpeg)
            }
        }
    }

    private inner class SubmitLocationAction(private val location: String, private val locationMessage: String) {
        fun execute(state: State) {
            // prevent overlapping save
            if (state.photo == null) return
            // Checks its own Async field, so a photo submit and a location submit can run at the
            // same time.
            if (state.submitDeliveredLocationAsync is Loading) return

            val req = Completable
                .fromAction { imageStore.saveToGallery(state.photo) }
                .onErrorComplete()
                .toSingleDefault(imageStore.toBase64Jpeg(state.photo))
                .subscribeOn(Schedulers.io())
                .flatMap(Function(ShootUploadFunction(imageUploadService)))
                .flatMap(
                    Function<String, SingleSource<out DeliveredPhotoLocationRes>> { imageUrl -> orderService.updateDeliveredLocation(orderId, DeliveredPhotoLocationReq(imageUrl, location, locationMessage)) }
                )

            req.execute(LocationResultReducer)
        }

        private inner class ShootUploadFunction(private val imageUploadService: ImageUploader) : (String) -> Single<String> {

            override fun invoke(base64Jpeg: String): Single<String> {
                return imageUploadService.uploadOrderImage(base64Jpeg)
            }
        }
    }

    /**
     * Private Reducers
     */
    private object SubmitResultReducer : (State, Async<Unit>) -> State {
        /**
         * Each reducer copies State with one field replaced, so all other fields keep their
         * values.
         */
        override fun invoke(state: State, async: Async<Unit>): State {
            return state.copy(submitAsync = async)
        }
    }

    private object LocationResultReducer : (State, Async<DeliveredPhotoLocationRes>) -> State {
        override fun invoke(state: State, async: Async<DeliveredPhotoLocationRes>): State {
            return state.copy(submitDeliveredLocationAsync = async)
        }
    }

    private class PermissionAcquiredReducer(private val permissionAcquired: Boolean) : (State) -> State {
        override fun invoke(state: State): State {
            return state.copy(permissionAcquired = permissionAcquired)
        }
    }

    private class PhotoReducer(private val photo: Bitmap?) : (State) -> State {
        override fun invoke(state: State): State {
            return state.copy(photo = photo)
        }
    }

    private class WriteModeReducer(private val writeMode: Boolean) : (State) -> State {
        override fun invoke(state: State): State {
            return state.copy(writeMode = writeMode)
        }
    }

    /**
     * Assisted Injection
     */
    @dagger.assisted.AssistedFactory
    interface AssistedFactory {

        fun create(initialState: State, orderId: Long, imageStore: DeliveryPhotoStore): DeliveryPhotoViewModel
    }
}
