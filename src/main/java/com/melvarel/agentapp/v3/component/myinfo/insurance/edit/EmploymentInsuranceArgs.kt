/*
 * Packs a submit type and an optional field to focus into a Parcelable so they can travel between
 * Android components, storing each enum by name and rebuilding it through the nested creator.
 */
package com.melvarel.agentapp.v3.component.myinfo.insurance.edit

import android.os.Parcel
import android.os.Parcelable

data class EmploymentInsuranceArgs(
    val submitType: SubmitType,
    val editFocusField: EmploymentInsuranceEditField? = null
) : Parcelable {
    override fun describeContents(): Int = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // createFromParcel reads in this same order; renaming an enum constant makes older parcels
        // fail in valueOf.
        parcel.writeString(submitType.name)
        // Presence flag followed by the optional focus field name
        editFocusField?.let { field ->
            parcel.writeInt(1)
            parcel.writeString(field.name)
        } ?: parcel.writeInt(0)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<EmploymentInsuranceArgs> =
            ArgsCreator()
    }

    class ArgsCreator : Parcelable.Creator<EmploymentInsuranceArgs> {
        override fun createFromParcel(parcel: Parcel) = EmploymentInsuranceArgs(
            submitType = SubmitType.valueOf(parcel.readString()!!),
            editFocusField = if (parcel.readInt() != 0) {
                EmploymentInsuranceEditField.valueOf(parcel.readString()!!)
            } else null
        )

        override fun newArray(size: Int): Array<EmploymentInsuranceArgs?> = arrayOfNulls(size)
    }
}
