package net.fenvinex.android.architecture.redux.core

/**
 * A redux event that screens dispatch. Plain actions are intents for the view model's action
 * mapping; the nested markers say where an action ends up.
 */
interface Action : ReduxEvent {

    /**
     * Carried out by the extra handler.
     */
    interface Effect : Action, ReduxEvent.Extra

    /**
     * Folded into the state by the reducer.
     */
    interface StateUpdate : Action, ReduxEvent.StateUpdate

    /**
     * Changes the state directly, for reducers that work on the sub-state.
     */
    interface Mutation : Action
}
