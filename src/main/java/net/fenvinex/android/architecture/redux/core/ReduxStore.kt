/*
 * Defines an event source with two default views of one stream, plus a PublishSubject-backed
 * implementation that screens emit into.
 */
package net.fenvinex.android.architecture.redux.core

import io.reactivex.Observable
import io.reactivex.subjects.PublishSubject

/**
 * A source of redux events. Implementers override actions() or events; each one defaults to the
 * other (events as actions, actions as the Action events), so at least one must be overridden.
 */
interface ReduxStore {

    /**
     * If an implementer overrides neither default, actions and events call each other without end.
     */
    fun actions(): Observable<Action> = events.ofType(Action::class.java)

    val events: Observable<ReduxEvent>
        get() = actions().cast(ReduxEvent::class.java)

    /**
     * A hot relay: events emitted before a subscriber arrives are not replayed to it.
     */
    open class ReduxStoreImpl : ReduxStore {
        // toSerialized lets emit be called from several threads while delivery to subscribers
        // stays one event at a time.
        private val relay = PublishSubject.create<ReduxEvent>().toSerialized()

        fun emit(event: ReduxEvent) {
            relay.onNext(event)
        }

        fun dispatch(action: Action) {
            emit(action)
        }

        override val events: Observable<ReduxEvent>
            get() = relay.hide()

        // Reads the relay directly, so actions do not have to go through the events default.
        override fun actions(): Observable<Action> = relay.ofType(Action::class.java)
    }

    /**
     * The relay an activity dispatches its actions to.
     */
    class Impl : ReduxStoreImpl()

    /**
     * The relay a fragment dispatches its actions to.
     */
    class Delegate : ReduxStoreImpl()
}
