/*
 * Runs the action only when the current substate is non-null and otherwise returns an already
 * completed Completable. Change detection is left entirely to the predicate.
 */
package net.fenvinex.android.architecture.redux

import io.reactivex.Completable

internal class DiffHandlerImpl<T>(
        private val predicate: (T, T) -> Boolean,
        private val action: (T?, T?) -> Completable
): DiffHandler<T> {

    override fun onChange(prevSubState: T?, actualSubState: T?): Completable {
        return if (actualSubState != null) {
            action(prevSubState, actualSubState)
        } else {
            Completable.complete()
        }
    }

    override fun hasChanged(prevSubState: T, actualSubState: T): Boolean {
        return predicate(prevSubState, actualSubState)
    }
}
