package lib.android.core.network.api

import net.fenvinex.android.network.lastmile.common.model.ApiErrorChecker

/**
 * True when [error] is a connection failure: no answer came back from the server.
 */
fun isNetworkError(error: Throwable?): Boolean = error != null && ApiErrorChecker.isNetworkError(error)
