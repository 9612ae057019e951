/*
 * Base of a chain of states linked through next. Subclasses read symbols in step and may override
 * finish for the end of input; default simply returns next.
 */
package text.matcher

/**
 * One state of a character matcher. A state reads one symbol per step and names the state to go
 * to in its Transition; null means matching stops.
 */
abstract class MatchState(val next: MatchState?) {

    /**
     * The state that follows when nothing else is chosen; the same as next.
     */
    val default: MatchState?
        get() = next

    abstract fun step(symbol: Char): Transition?

    /**
     * Called when the input ends in this state. A state with nothing left to give returns null.
     */
    open fun finish(): Transition? = null
}
