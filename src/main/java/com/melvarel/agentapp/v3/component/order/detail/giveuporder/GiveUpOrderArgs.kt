/*
 * Parcelable arguments carrying the id of the order whose give-up plan gets loaded.
 */
package com.melvarel.agentapp.v3.component.order.detail.giveuporder

import android.os.Parcelable
import kotlinx.android.parcel.Parcelize

@Parcelize
data class GiveUpOrderArgs(val orderId: Long) : Parcelable
