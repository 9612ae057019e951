/*
 * Holds the scanner screen's MvRx state and changes its two nullable flags through setState
 * copies. The companion factory builds each instance through the assisted factory held by the
 * hosting QrCodeScannerFragment, so the view model must be created from that fragment.
 */
package com.melvarel.agentapp.v3.component.qrcode

import app.mvrx.base.MvRxViewModel
import com.airbnb.mvrx.FragmentViewModelContext
import com.airbnb.mvrx.MvRxViewModelFactory
import com.airbnb.mvrx.ViewModelContext
import dagger.assisted.Assisted
import dagger.assisted.AssistedFactory
import dagger.assisted.AssistedInject

class QrCodeScannerViewModel @AssistedInject constructor(
    @Assisted initialState: State
) : MvRxViewModel<State>(initialState) {

    @AssistedFactory
    interface QrCodeScannerViewModelFactory {
        fun create(initialState: State): QrCodeScannerViewModel
    }

    companion object : MvRxViewModelFactory<QrCodeScannerViewModel, State> {
        // The assisted factory is provided by the hosting fragment.
        @JvmStatic
        override fun create(viewModelContext: ViewModelContext, state: State): QrCodeScannerViewModel {
            // The cast throws if the view model is not requested from a fragment context, for
            // example an activity-scoped one.
            val scannerFragmentViewModel: QrCodeScannerFragment =
                (viewModelContext as FragmentViewModelContext).fragment()

            return scannerFragmentViewModel.viewModelFactory.create(state)
        }

        override fun initialState(viewModelContext: ViewModelContext): State? {
            return super.initialState(viewModelContext)
        }
    }

    /**
     * Each call queues a reducer that copies the current state with only this flag replaced.
     */
    fun setPermissionAcquired(permissionAcquired: Boolean) {
        setState {
            this.copy(permissionAcquired = permissionAcquired)
        }
    }

    fun setQrCodeMatched(qrCodeMatched: Boolean) {
        setState {
            this.copy(qrCodeMatched = qrCodeMatched)
        }
    }
}
