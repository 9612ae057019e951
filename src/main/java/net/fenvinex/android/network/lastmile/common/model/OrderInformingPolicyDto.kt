/*
 * The single informing policy value is OPERATING_REGION.
 */
package net.fenvinex.android.network.lastmile.common.model

enum class OrderInformingPolicyDto {
    OPERATING_REGION
}
