/*
 * Item callback for the package subscription; reporting already happens in doOnNext, so nothing
 * remains here.
 */
package com.melvarel.agentapp.v3.common.service.abusetracker

import android.content.pm.PackageInfo
import io.reactivex.functions.Consumer

internal object NoOpPackagesConsumer : Consumer<List<PackageInfo>> {
    override fun accept(t: List<PackageInfo>) {
    }
}
