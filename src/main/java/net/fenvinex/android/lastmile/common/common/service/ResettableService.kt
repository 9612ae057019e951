/*
 * A reset contract plus a base whose reset does nothing, so implementers override only what they
 * hold.
 */
package net.fenvinex.android.lastmile.common.common.service

/** A service whose per-account state is cleared, for example on logout. */
interface ResettableService {

    fun reset()

    /** Base for services that clear their own fields in [reset]; it holds no state itself. */
    abstract class Base : ResettableService {
        // Does nothing, so a subclass with no per-account state need not override it.
        override fun reset() {
        }
    }
}
