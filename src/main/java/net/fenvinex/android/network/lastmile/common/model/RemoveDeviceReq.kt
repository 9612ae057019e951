/*
 * Request body naming, by its id, the device to remove.
 */
package net.fenvinex.android.network.lastmile.common.model

data class RemoveDeviceReq(
    val deviceId: String
)
