/*
 * Wraps a (previous, current) callback in a Completable that runs it on each subscription.
 */
package net.fenvinex.android.architecture.redux

import io.reactivex.Completable

internal class ActionCompletable<T>(
        private val apply: (T?, T?) -> Unit
): (T?, T?) -> Completable {

    override fun invoke(prev: T?, curr: T?): Completable {
        return Completable.fromAction { apply(prev, curr) }
    }
}
