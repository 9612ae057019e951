package net.fenvinex.android.architecture.redux.buffer

import androidx.lifecycle.LifecycleOwner
import j.b.p_2

/**
 * The buffering is done by LifecycleRangeTransformer; this only binds it to owner.
 */
fun <T> p_2<T>.bufferUntilResumed(owner: LifecycleOwner): p_2<T> {
    return this.u(LifecycleRangeTransformer.createOnResumed(owner))
}

fun <T> p_2<T>.filterUntilStarted(owner: LifecycleOwner): p_2<T> {
    return this.u(LifecycleStartStopTransformer.createOnStarted(owner))
}
