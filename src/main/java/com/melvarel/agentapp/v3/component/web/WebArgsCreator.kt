/*
 * Rebuilds WebArgs by reading title, param and flag in the order writeToParcel wrote them; any
 * nonzero int reads as true.
 */
package com.melvarel.agentapp.v3.component.web

import android.os.Parcel
import android.os.Parcelable

import com.melvarel.agentapp.v3.common.model.WebParam

class WebArgsCreator: Parcelable.Creator<WebArgs> {
    override fun createFromParcel(source: Parcel): WebArgs =
        WebArgs(source.readString()!!, source.readSerializable() as WebParam, source.readInt() != 0)

    override fun newArray(size: Int) = arrayOfNulls<WebArgs>(size)
}
