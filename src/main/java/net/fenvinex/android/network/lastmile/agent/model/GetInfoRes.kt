package net.fenvinex.android.network.lastmile.agent.model

import g.i.a.f_2
import g.i.a.g_2

import core.app.network.error.common.base.ServerException

import net.fenvinex.android.network.lastmile.common.model.ErrorDto

data class GetInfoRes(
    val needChangePassword: Boolean,
    val passwordRenewalStatus: PasswordRenewalStatusDto?
) {
    data class Raw(
        @g_2(name = "error") val error: ErrorDto? = null,
        @g_2(name = "needChangePassword") val needChangePassword: Boolean? = null,
        @g_2(name = "passwordRenewalStatus") val passwordRenewalStatus: PasswordRenewalStatusDto? = null,
        @g_2(name = "success") val success: Boolean? = null
    )

    class Adapter {
        @f_2
        @Throws(ServerException::class)
        fun fromJson(raw: Raw): GetInfoRes {
            // Throws only when an error body is present. A response with success false and no
            // error falls through and is read as a success.
            if (raw.success != true && raw.error != null) throw ServerException(raw.error)

            // A renewal status other than UNNECESSARY also means the password has to be changed
            val needChangePassword = (raw.needChangePassword == true
                || (raw.passwordRenewalStatus != null && raw.passwordRenewalStatus != PasswordRenewalStatusDto.UNNECESSARY))
            // The result status is never null. With needChangePassword false and a null status, it
            // becomes UNNECESSARY. With needChangePassword true and a null status, it becomes
            // EXPIRED.
            val passwordRenewalStatus =
                if (!needChangePassword) PasswordRenewalStatusDto.UNNECESSARY
                else raw.passwordRenewalStatus ?: PasswordRenewalStatusDto.EXPIRED

            return GetInfoRes(needChangePassword, passwordRenewalStatus)
        }
    }
}
