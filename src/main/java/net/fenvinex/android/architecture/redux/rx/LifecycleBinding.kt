package net.fenvinex.android.architecture.redux.rx

import androidx.lifecycle.LifecycleOwner
import io.reactivex.Observable
import net.fenvinex.android.architecture.redux.buffer.filterUntilStarted

/**
 * Binds the stream to owner: items pass while owner is started, the latest one is held back
 * while it is not, and the stream ends when owner is destroyed.
 */
fun <T> Observable<T>.bindTo(owner: LifecycleOwner): Observable<T> = filterUntilStarted(owner)
