/*
 * Parcelable launch arguments carrying the driver license certification that the info screen shows
 * when it opens.
 */
package com.melvarel.agentapp.v3.component.myinfo.driverlicense

import android.os.Parcelable
import kotlinx.android.parcel.Parcelize
import net.fenvinex.android.network.lastmile.agent.model.AgentDriverLicenseCertificationDto

@Parcelize
data class MyInfoDriverLicenseInfoArgs(
    val driverLicense: AgentDriverLicenseCertificationDto
) : Parcelable
