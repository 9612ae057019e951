/*
 * Ignores each Unit item, for subscriptions kept only for their side effects.
 */
package net.fenvinex.android.architecture.redux.core

import io.reactivex.functions.Consumer

internal object NoOpConsumer: Consumer<Unit> {

    override fun accept(unit: Unit?) {

    }
}
