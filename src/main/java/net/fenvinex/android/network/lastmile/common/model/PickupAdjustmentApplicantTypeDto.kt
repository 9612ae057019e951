/*
 * Only two applicant kinds exist: AGENT and PARTNER.
 */
package net.fenvinex.android.network.lastmile.common.model

/** Who asked for a pickup time adjustment. Wire names are not known from the code. */
enum class PickupAdjustmentApplicantTypeDto {
    AGENT,
    PARTNER
}
