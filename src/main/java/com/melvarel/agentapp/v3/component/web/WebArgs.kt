/*
 * Navigation arguments for the web screen, written to a parcel by hand and rebuilt by
 * WebArgsCreator.
 */
package com.melvarel.agentapp.v3.component.web

import android.os.Parcel
import android.os.Parcelable

import com.melvarel.agentapp.v3.common.model.WebParam

data class WebArgs(
    val title: String,
    val param: WebParam,
    val authRequired: Boolean = false
) : Parcelable {

    override fun describeContents(): Int = 0

    /**
     * Fields are written as title, param, flag, and WebArgsCreator must read them in that order;
     * true is stored as 1.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(title)
        parcel.writeSerializable(param)
        parcel.writeInt(if (authRequired) 1 else 0)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<WebArgs> = WebArgsCreator()
    }
}
