package net.fenvinex.android.network.lastmile.common.model

import g.i.a.g_2

import java.io.Serializable

open class ErrorDto(
    @g_2(name = "errorCode") val errorCode: ErrorCodeDto?,
    @g_2(name = "displayMessage") val displayMessage: String?,
    @g_2(name = "message") val message: String?
) : Serializable {

    /**
     * errorCode prints second, not in constructor order; any field may print as null.
     */
    override fun toString(): String {
        return "ErrorDto(displayMessage=$displayMessage, errorCode=$errorCode, message=$message)"
    }
}
