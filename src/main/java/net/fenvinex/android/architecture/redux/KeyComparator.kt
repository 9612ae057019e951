/*
 * Reports a change when the selected key values are not equal.
 */
package net.fenvinex.android.architecture.redux

internal class KeyComparator<T, A>(
        private val selector: (T) -> A
): (T, T) -> Boolean {

    override fun invoke(e1: T, e2: T): Boolean {
        return selector(e1) != selector(e2)
    }
}
