package net.fenvinex.android.architecture.redux.core

/**
 * Anything that flows through a redux screen: user intents, state updates, and extras (one-off
 * effects such as toasts and navigation) that the extra handler carries out.
 */
interface ReduxEvent {

    /**
     * An event the extra handler carries out instead of the reducer.
     */
    interface Extra : ReduxEvent

    /**
     * An event the reducer folds into the state.
     */
    interface StateUpdate : ReduxEvent
}
