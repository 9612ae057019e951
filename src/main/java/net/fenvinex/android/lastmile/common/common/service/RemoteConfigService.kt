/*
 * The single call a configuration source offers: fetch, which completes once values are refreshed
 * or fails.
 */
package net.fenvinex.android.lastmile.common.common.service

import io.reactivex.Completable

/** Brings the remote configuration up to date; RemoteConfigSyncWorker runs it in the background. */
interface RemoteConfigService {

    fun fetch(): Completable
}

/** The name the app's component exposes the remote config service under. */
typealias SharedService = RemoteConfigService
