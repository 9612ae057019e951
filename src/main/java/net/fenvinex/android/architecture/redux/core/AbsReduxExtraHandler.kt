package net.fenvinex.android.architecture.redux.core

import androidx.lifecycle.Lifecycle
import com.trello.rxlifecycle3.android.lifecycle.kotlin.bindUntilEvent
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import net.fenvinex.android.architecture.redux.buffer.bufferUntilResumed // was bufferUntilOnResume

/**
 * In general, one will be used to handle immediate or singular events that could not be placed
 * in reduxflow.
 *
 * Make sure you really have to use ReduxExtraHandler<T>. At first glance, it looks so
 * affordable and convenient. However, it makes the solution now so bein complex than expected.
 */
abstract class AbsReduxExtraHandler(
        protected val tag: String,
        contextDelegate: ContextDelegate
): `ReduxComponent$Impl`(contextDelegate), ReduxExtraHandler {

    /**
     * Events are buffered until resume and then moved to the main thread. The availability check
     * therefore runs at delivery time, not at emission, and events are dropped once the host stops
     * being available. Errors are reported with tag.
     */
    override fun bind(source: Observable<ReduxEvent.Extra>): Disposable {
        return source
                .bufferUntilResumed(getLifecycleOwner())
                .observeOn(AndroidSchedulers.mainThread())
                .filter { available }
                .bindUntilEvent(getLifecycleOwner(), Lifecycle.Event.ON_DESTROY)
                .subscribe(this::onExtraEvent) { x -> error(x, tag) }
    }
}
