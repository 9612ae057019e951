/*
 * Reports a change when either selector's value differs between the two elements, using equals.
 */
package net.fenvinex.android.architecture.redux

internal class DualKeyComparator<T, A, B>(
        private val selector1: (T) -> A,
        private val selector2: (T) -> B
): (T, T) -> Boolean {

    override fun invoke(e1: T, e2: T): Boolean {
        return selector1(e1) != selector1(e2) || selector2(e1) != selector2(e2)
    }
}
