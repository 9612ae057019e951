/*
 * Holds the driver license camera screen's State and offers one setter for each change to its
 * detection Async and its permission flag. Each setter copies the state with one field replaced,
 * so the other field keeps its value. The companion factory builds instances through the hosting
 * fragment's assisted-inject factory and passes it the initial state.
 */
package com.melvarel.agentapp.v3.component.driverlicense.camera

import app.mvrx.base.MvRxViewModel
import com.airbnb.mvrx.Fail
import com.airbnb.mvrx.FragmentViewModelContext
import com.airbnb.mvrx.Loading
import com.airbnb.mvrx.MvRxViewModelFactory
import com.airbnb.mvrx.Success
import com.airbnb.mvrx.Uninitialized
import com.airbnb.mvrx.ViewModelContext
import dagger.assisted.Assisted
import dagger.assisted.AssistedFactory
import dagger.assisted.AssistedInject
import com.melvarel.agentapp.v3.component.driverlicense.DriverLicenseDetectionResult
import kotlin.jvm.JvmStatic

class DriverLicenseCameraViewModel @AssistedInject constructor(
    @Assisted initialState: State
) : MvRxViewModel<State>(initialState) {

    companion object : MvRxViewModelFactory<DriverLicenseCameraViewModel, State> {
        @JvmStatic
        override fun create(viewModelContext: ViewModelContext, state: State): DriverLicenseCameraViewModel {
            // Both casts are unchecked, so requesting this view model outside a
            // DriverLicenseCameraFragment throws ClassCastException.
            return ((viewModelContext as FragmentViewModelContext).fragment as DriverLicenseCameraFragment)
                .viewModelFactory.create(state)
        }
    }

    @AssistedFactory
    interface Factory {
        fun create(initialState: State): DriverLicenseCameraViewModel
    }

    /**
     * Resets to Uninitialized only when the current detection is a Success, so a Loading or Fail
     * result stays in place.
     */
    fun clearSucceededDetectResult() {
        withState { state ->
            if (state.detectAsync is Success) {
                clearDetectResult()
            }
        }
    }

    fun setDetectError(throwable: Throwable) {
        setState {
            copy(detectAsync = Fail(throwable))
        }
    }

    fun setDetecting() {
        setState {
            copy(detectAsync = Loading())
        }
    }

    fun setDetectResult(info: DriverLicenseDetectionResult) {
        setState {
            copy(detectAsync = Success(info))
        }
    }

    fun clearDetectResult() {
        setState {
            copy(detectAsync = Uninitialized)
        }
    }

    fun setPermissionAcquired(acquired: Boolean) {
        setState {
            copy(permissionAcquired = acquired)
        }
    }
}
