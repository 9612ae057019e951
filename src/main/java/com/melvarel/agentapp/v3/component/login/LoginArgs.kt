/*
 * Parcelable screen arguments holding one optional Route in next, so they can travel in an Intent.
 */
package com.melvarel.agentapp.v3.component.login

import android.os.Parcelable
import com.melvarel.agentapp.v3.base.Route
import kotlinx.android.parcel.Parcelize

@Parcelize
data class LoginArgs(
        val next: Route?
): Parcelable
