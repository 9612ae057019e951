/*
 * Sends the two broadcasts by action string; receivers must register for exactly these constants.
 */
package app.base.android.service.status.notifier

import android.content.Context
import android.content.Intent

/**
 * Tells the app's own receivers that the network state may have changed, or that a request failed
 * for want of a network. Both go out as broadcasts limited to this package.
 */
object StateNotifier {
    /**
     * Changing either value breaks every receiver that matches on it.
     */
    const val ACTION_STATE_UPDATED = "app.base.android.service.status.STATE_UPDATED"
    const val ACTION_NETWORK_ERROR = "app.base.android.service.status.NETWORK_ERROR"

    @JvmStatic
    fun update(context: Context) {
        send(context, ACTION_STATE_UPDATED)
    }

    @JvmStatic
    fun notifyNetworkError(context: Context) {
        send(context, ACTION_NETWORK_ERROR)
    }

    private fun send(context: Context, action: String) {
        // Each call sends a new Intent with no extras, so receivers learn only which action fired.
        context.sendBroadcast(Intent(action).setPackage(context.packageName))
    }
}
