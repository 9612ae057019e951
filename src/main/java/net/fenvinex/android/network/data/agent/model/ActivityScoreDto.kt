package net.fenvinex.android.network.data.agent.model

import g.i.a.g_2

/**
 * type may be null; confidence is a non-null Int with no range check.
 */
data class ActivityScoreDto(
    @g_2(name = "type") val type: ActivityTypeDto?,
    @g_2(name = "confidence") val confidence: Int
)
