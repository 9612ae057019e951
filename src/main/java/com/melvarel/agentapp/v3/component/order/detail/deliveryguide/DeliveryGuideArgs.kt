/*
 * Carries the order id into the delivery guide dialog as parcelable fragment arguments.
 */
package com.melvarel.agentapp.v3.component.order.detail.deliveryguide

import android.os.Parcelable
import kotlinx.android.parcel.Parcelize

@Parcelize
data class DeliveryGuideArgs(
    val orderId: Long
) : Parcelable
