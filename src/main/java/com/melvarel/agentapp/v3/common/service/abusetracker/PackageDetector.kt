/*
 * Polls for a configured list of package names, 10 seconds after start and then every 600 seconds,
 * and reports those found installed to the listener on the main thread. start and stop are
 * synchronized and guarded by running, so repeated calls are ignored.
 */
package com.melvarel.agentapp.v3.common.service.abusetracker

import android.content.pm.PackageInfo
import android.content.pm.PackageManager
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import java.util.concurrent.TimeUnit

class PackageDetector(
    private val abusePackages: List<String>,
    private val packageManager: PackageManager
) {

    private var pollSubscription: Disposable? = null

    private var running: Boolean = false

    var listener: Listener? = null

    private fun collectInstalledPackages(): List<PackageInfo> {
        val detectedPackages = ArrayList<PackageInfo>()
        abusePackages.forEach {
            try {
                // A name that is not installed throws NameNotFoundException, which is caught below
                // and skipped.
                val packageInfo = packageManager.getPackageInfo(it, PackageManager.GET_META_DATA)
                if (packageInfo != null) {
                    detectedPackages.add(packageInfo)
                }
            } catch (e: PackageManager.NameNotFoundException) {
                // package is not installed
            }
        }
        return detectedPackages
    }

    @Synchronized
    fun start() {
        if (running) return
        running = true
        pollSubscription?.dispose()
        // The poll lambda runs after observeOn, so the lookups in collectInstalledPackages run on
        // the main thread.
        pollSubscription = Observable.interval(INITIAL_DELAY_SECONDS, INTERVAL_SECONDS, TimeUnit.SECONDS)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe {
                val packages = collectInstalledPackages()
                // Empty results are not reported, so the listener only hears about ticks that
                // found something; listener is read on each tick.
                if (packages.isNotEmpty()) {
                    listener?.onPackagesDetected(packages)
                }
            }
    }

    @Synchronized
    fun stop() {
        if (!running) return
        running = false
        pollSubscription?.dispose()
    }

    interface Listener {
        fun onPackagesDetected(detectedPackages: List<PackageInfo>)
    }

    companion object {
        private const val INITIAL_DELAY_SECONDS = 10L
        private const val INTERVAL_SECONDS = 600L
    }
}
