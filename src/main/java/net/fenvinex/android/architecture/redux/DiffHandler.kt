/*
 * Adapts a ReduxFlow over GlobalState so that it works on the subState alone. hasStateChanged
 * compares substates only when the two GlobalState objects are different instances, and
 * onStateChange forwards both substates to onChange. The factory builds handlers from key
 * selectors, a plain predicate, or a predicate with a Completable action, and every path ends in
 * DiffHandlerImpl.
 */
package net.fenvinex.android.architecture.redux

import io.reactivex.Completable
import net.fenvinex.android.architecture.redux.core.ReduxFlow

interface DiffHandler<T>: ReduxFlow<GlobalState<T&Any>> {

    override fun onStateChange(
            prevState: GlobalState<T&Any>?,
            actualState: GlobalState<T&Any>
    ): Completable {
        return onChange(prevState?.subState, actualState.subState)
    }

    override fun hasStateChanged(prevState: GlobalState<T&Any>, actualState: GlobalState<T&Any>): Boolean {
        // The same instance means nothing changed, so the predicate is skipped entirely.
        return if (prevState !== actualState) {
            hasChanged(prevState.subState, actualState.subState)
        } else {
            false
        }
    }

    /**
     * prevSubState is null when there is no previous GlobalState.
     */
    fun onChange(prevSubState: T?, actualSubState: T?): Completable

    fun hasChanged(prevSubState: T, actualSubState: T): Boolean

    companion object DiffHandlerFactory {

        /**
         * A change is reported when either selected key differs.
         */
        fun <T, A, B> ofSelectors(
                selector1: (T) -> A,
                selector2: (T) -> B,
                code: (T?, T?) -> Unit
        ): DiffHandler<T> {
            return ofPredicate(DualKeyComparator(selector1, selector2), code)
        }

        fun <T, A> ofSelector(selector: (T) -> A, code: (T?, T?) -> Unit): DiffHandler<T> {
            return ofPredicate(KeyComparator(selector), code)
        }

        /**
         * The callback is wrapped so it runs only when the returned Completable is subscribed.
         */
        fun <T> ofPredicate(predicate: (T, T) -> Boolean, code: (T?, T?) -> Unit): DiffHandler<T> {
            return ofPredicateAndAction(predicate, ActionCompletable(code))
        }

        fun <T> ofPredicateAndAction(
                predicate: (T, T) -> Boolean,
                action: (T?, T?) -> Completable
        ): DiffHandler<T> {
            return DiffHandlerImpl(predicate, action)
        }
    }
}
