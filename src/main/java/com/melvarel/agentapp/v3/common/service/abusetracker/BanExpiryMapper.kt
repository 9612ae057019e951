/*
 * Maps the ban timer's tick to Disabled, ignoring the tick value, so a ban ends when its timeout
 * elapses.
 */
package com.melvarel.agentapp.v3.common.service.abusetracker

import io.reactivex.functions.Function

internal object BanExpiryMapper : Function<Long, AbuseTracker.TouchBanStatus> {
    override fun apply(t: Long): AbuseTracker.TouchBanStatus = AbuseTracker.TouchBanStatus.Disabled
}
