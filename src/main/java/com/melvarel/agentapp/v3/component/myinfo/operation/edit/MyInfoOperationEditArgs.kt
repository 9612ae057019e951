/*
 * Carries the agent into the edit screen as a Parcelable, writing it as a single Serializable
 * value and reading it back with a cast.
 */
package com.melvarel.agentapp.v3.component.myinfo.operation.edit

import android.os.Parcel
import android.os.Parcelable

import net.fenvinex.android.network.lastmile.common.model.AgentDto

data class MyInfoOperationEditArgs(
    val agent: AgentDto,
) : Parcelable {

    override fun describeContents(): Int = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeSerializable(agent)
    }

    companion object {

        @JvmField
        val CREATOR: Parcelable.Creator<MyInfoOperationEditArgs> =
            object : Parcelable.Creator<MyInfoOperationEditArgs> {
                override fun createFromParcel(parcel: Parcel): MyInfoOperationEditArgs {
                    // Reading must mirror writeToParcel, which writes one Serializable; it is cast
                    // back to AgentDto, and a null or different type here throws.
                    val agent = parcel.readSerializable() as AgentDto
                    return MyInfoOperationEditArgs(agent)
                }

                override fun newArray(size: Int): Array<MyInfoOperationEditArgs?> {
                    return arrayOfNulls(size)
                }
            }

    }

}
