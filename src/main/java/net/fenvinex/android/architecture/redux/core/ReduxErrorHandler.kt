/*
 * Sends stream errors to ErrorReporter.report under the component's tag. That logs them at error
 * level and keeps them as non-fatal reports.
 */
package net.fenvinex.android.architecture.redux.core

import net.fenvinex.android.architecture.core.ErrorReporter

/**
 * Where errors of a redux component's streams end up: logged and reported under the component's
 * tag.
 */
object ReduxErrorHandler {
    fun handle(error: Throwable, tag: String) {
        ErrorReporter.report(tag, "redux stream failed", error)
    }
}
