/*
 * Holds the delivery photo screen's state: the permission result (null until set), the current
 * photo, one Async per submit chain starting Uninitialized, and the write-mode flag.
 */
package com.melvarel.agentapp.v3.component.order.deliveryphoto

import android.graphics.Bitmap
import com.airbnb.mvrx.Async
import com.airbnb.mvrx.MvRxState
import com.airbnb.mvrx.Uninitialized
import net.fenvinex.android.network.lastmile.agent.model.DeliveredPhotoLocationRes

data class State(
    val permissionAcquired: Boolean? = null,
    val photo: Bitmap? = null,
    val submitAsync: Async<Unit> = Uninitialized,
    val submitDeliveredLocationAsync: Async<DeliveredPhotoLocationRes> = Uninitialized,
    val writeMode: Boolean = false
) : MvRxState
