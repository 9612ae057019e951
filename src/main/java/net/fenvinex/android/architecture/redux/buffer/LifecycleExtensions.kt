/*
 * Adds two Observable extensions that pass themselves through lifecycle-bound transformers, built
 * from the given LifecycleOwner, using compose.
 */
package net.fenvinex.android.architecture.redux.buffer

import androidx.lifecycle.LifecycleOwner
import io.reactivex.Observable

fun <T> Observable<T>.bufferUntilResumed(owner: LifecycleOwner): Observable<T> {
    return this.compose(LifecycleRangeTransformer.create(owner))
}

fun <T> Observable<T>.filterUntilStarted(owner: LifecycleOwner): Observable<T> {
    return this.compose(LifecycleStartStopTransformer.create(owner))
}
