/*
 * Lists the three review states a licence certification can report.
 */
package net.fenvinex.android.network.lastmile.agent.model

enum class AgentDriverLicenseCertificationStatusDto {
    APPROVED,
    PENDING,
    REJECTED
}
