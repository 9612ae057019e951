/*
 * Wraps the list of activities detected by Google Play location services.
 */
package com.melvarel.agentapp.v3.common.model.event

import com.google.android.gms.location.DetectedActivity

data class ActivityUpdateEvent(val activities: List<DetectedActivity>)
