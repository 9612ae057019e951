/*
 * Reports whether a driver license is required, with a certification that may be null.
 */
package com.melvarel.agentapp.v3.common.model.event

import net.fenvinex.android.network.lastmile.agent.model.AgentDriverLicenseCertificationDto

data class DriverLicenseChangedEvent(
    val driverLicenseRequired: Boolean,
    val certification: AgentDriverLicenseCertificationDto?
)
