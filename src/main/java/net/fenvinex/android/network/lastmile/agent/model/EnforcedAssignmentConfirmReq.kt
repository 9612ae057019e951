/*
 * Request body that sends a list of order IDs to confirm; the list itself may be null.
 */
package net.fenvinex.android.network.lastmile.agent.model

import com.squareup.moshi.Json

data class EnforcedAssignmentConfirmReq(
    @Json(name = "orderIds") val orderIds: List<Long>?
)
