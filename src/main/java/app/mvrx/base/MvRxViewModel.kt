package app.mvrx.base

import com.airbnb.mvrx.BaseMvRxViewModel
import com.airbnb.mvrx.MvRxState
import com.airbnb.mvrx.RealMvRxStateStore

/**
 * Base of the MvRx view models. The state starts as initialState, which the view model's factory
 * builds from the fragment's arguments; debug checks for mutable state are off.
 */
abstract class MvRxViewModel<S : MvRxState>(initialState: S) :
    BaseMvRxViewModel<S>(initialState, false, RealMvRxStateStore(initialState))
