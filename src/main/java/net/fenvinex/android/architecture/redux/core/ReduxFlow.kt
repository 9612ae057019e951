/*
 * Describes how a view reacts to state changes. ofPredicate builds a flow from a change predicate
 * and a render action whose work is deferred into a Completable.
 */
package net.fenvinex.android.architecture.redux.core

import io.reactivex.Completable

/**
 * One observer of a state stream: hasStateChanged decides whether a new state matters to it, and
 * onStateChange renders it. prevState is null for the first state.
 */
interface ReduxFlow<T> {

    fun onStateChange(prevState: T?, actualState: T): Completable

    fun hasStateChanged(prevState: T, actualState: T): Boolean

    companion object {
        /**
         * The action runs on every subscription of the returned Completable. For the first state
         * there is no previous one, so the action gets the first state as both arguments.
         */
        fun <T> ofPredicate(predicate: (T, T) -> Boolean, action: (T, T) -> Unit): ReduxFlow<T> {
            return object : ReduxFlow<T> {
                /**
                 * Nothing runs until the Completable is subscribed. For a first state s, the
                 * action is called as action(s, s).
                 */
                override fun onStateChange(prevState: T?, actualState: T): Completable =
                    Completable.fromAction { action(prevState ?: actualState, actualState) }

                /**
                 * Never called for the first state; ReduxFlowTransformer renders that state
                 * without asking.
                 */
                override fun hasStateChanged(prevState: T, actualState: T): Boolean =
                    predicate(prevState, actualState)
            }
        }
    }
}
