/*
 * Gives extra handlers one base that joins AbsReduxExtraHandler's key-and-delegate behaviour with
 * the ReduxExtraHandler interface.
 */
package net.fenvinex.android.architecture.redux

import net.fenvinex.android.architecture.redux.core.AbsReduxExtraHandler
import net.fenvinex.android.architecture.redux.core.ContextDelegate
import net.fenvinex.android.architecture.redux.core.ReduxExtraHandler

abstract class BaseReduxExtraHandler {
    abstract class AbsImpl(
        key: String,
        delegate: ContextDelegate
    ) : AbsReduxExtraHandler(key, delegate), ReduxExtraHandler
}
