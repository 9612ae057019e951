/*
 * Carries the agent into the edit screen as a Parcelable by writing the whole AgentDto as one
 * Serializable. The creator reads that object back and casts it, so writing and reading must stay
 * symmetric.
 */
package com.melvarel.agentapp.v3.component.myinfo.basic.edit

import android.os.Parcel
import android.os.Parcelable
import net.fenvinex.android.network.lastmile.common.model.AgentDto

data class MyInfoBasicEditArgs(
    val agent: AgentDto
) : Parcelable {
    override fun describeContents() = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeSerializable(agent)
    }

    class MyInfoBasicEditArgsCreator : Parcelable.Creator<MyInfoBasicEditArgs> {
        override fun createFromParcel(source: Parcel): MyInfoBasicEditArgs {
            return MyInfoBasicEditArgs(agent = source.readSerializable() as AgentDto)
        }

        override fun newArray(size: Int): Array<MyInfoBasicEditArgs?> {
            // The array is handed back full of nulls for the parcel machinery to fill.
            return Array(size) { null }
        }
    }

    companion object {
        /**
         * JvmField exposes CREATOR as a static field, which is the name Android's Parcelable
         * mechanism looks up.
         */
        @JvmField
        val CREATOR = MyInfoBasicEditArgsCreator()
    }
}
