/*
 * Bundles the agent to edit with an optional starting field into one Parcelable; from defaults to
 * null.
 */
package com.melvarel.agentapp.v3.component.myinfo.contact.edit

import android.os.Parcelable
import kotlinx.android.parcel.Parcelize
import net.fenvinex.android.network.lastmile.common.model.AgentDto

@Parcelize
data class MyInfoContactEditArgs(
    val agent: AgentDto,
    val from: ContactEditField? = null
) : Parcelable
