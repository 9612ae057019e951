/*
 * Ignores the payload and timestamp of any push routed here and starts a remote config sync
 * through RemoteConfigSyncWorker, passing the context and true.
 */
package com.melvarel.agentapp.v3.common.service.android.fcm.handler

import android.content.Context
import com.melvarel.agentapp.v3.common.service.android.fcm.FcmHandler
import net.fenvinex.android.lastmile.common.common.service.android.RemoteConfigSyncWorker

class RemoteConfigSyncHandler(private val context: Context) : FcmHandler {

    override fun handle(data: Map<String, String>, ts: Long) {
        RemoteConfigSyncWorker.sync(context, true)
    }
}
