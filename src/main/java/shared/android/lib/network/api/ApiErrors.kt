package shared.android.lib.network.api

import net.fenvinex.android.network.lastmile.common.model.ApiErrorChecker

/**
 * True when the API could not be reached (a connection failure that is not yet an ApiException).
 */
fun Throwable.isAPIError(): Boolean = ApiErrorChecker.isNetworkError(this)
