package app.mvrx.base

import com.airbnb.mvrx.MvRxState

/**
 * The same base as MvRxViewModel, under the name some screens use.
 */
abstract class BaseViewModel<S : MvRxState>(initialState: S) : MvRxViewModel<S>(initialState)
