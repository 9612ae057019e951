/*
 * Parcelable screen argument with an optional mcash status, which State's secondary constructor
 * copies into State.mcashStatus.
 */
package com.melvarel.agentapp.v3.component.mcash.transaction

import android.os.Parcelable
import kotlinx.android.parcel.Parcelize
import net.fenvinex.android.network.lastmile.common.model.McashSystemLevelStatusDto

@Parcelize
data class McashTransactionArgs(
    val mcashStatus: McashSystemLevelStatusDto? = null
) : Parcelable
