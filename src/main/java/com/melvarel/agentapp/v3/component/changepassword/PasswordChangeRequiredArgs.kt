/*
 * Wraps the renewal status as a parcelable argument that PasswordChangeRequiredFragment reads
 * through its args delegate.
 */
package com.melvarel.agentapp.v3.component.changepassword

import android.os.Parcelable
import kotlinx.android.parcel.Parcelize
import net.fenvinex.android.network.lastmile.agent.model.PasswordRenewalStatusDto

@Parcelize internal data class PasswordChangeRequiredArgs(val status: PasswordRenewalStatusDto) : Parcelable
