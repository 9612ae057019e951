/*
 * Moshi reads the response JSON into Raw, and Adapter's fromJson turns it into a GetInfoRes,
 * throwing ServerException when the server reports failure with an error. Adapter has to be
 * registered with Moshi for this conversion to run.
 */
package net.fenvinex.android.network.lastmile.agent.model

import com.squareup.moshi.FromJson
import com.squareup.moshi.Json

import net.fenvinex.android.network.lastmile.common.model.ServerException

import net.fenvinex.android.network.lastmile.common.model.ErrorDto

data class GetInfoRes(
    val needChangePassword: Boolean,
    val passwordRenewalStatus: PasswordRenewalStatusDto
) {
    data class Raw(
        @Json(name = "error") val error: ErrorDto? = null,
        @Json(name = "needChangePassword") val needChangePassword: Boolean? = null,
        @Json(name = "passwordRenewalStatus") val passwordRenewalStatus: PasswordRenewalStatusDto? = null,
        @Json(name = "success") val success: Boolean? = null
    )

    class Adapter {
        @FromJson
        @Throws(ServerException::class)
        fun fromJson(raw: Raw): GetInfoRes {
            // A false or missing success with no error object does not throw; parsing goes on with
            // whatever fields came back.
            if (raw.success != true && raw.error != null) throw ServerException(raw.error)

            // A renewal status other than UNNECESSARY also means the password has to be changed
            val needChangePassword = (raw.needChangePassword == true
                || (raw.passwordRenewalStatus != null && raw.passwordRenewalStatus != PasswordRenewalStatusDto.UNNECESSARY))
            // EXPIRED is the fallback when a change is needed but no status was sent, so
            // needChangePassword true with a null status yields EXPIRED.
            val passwordRenewalStatus =
                if (!needChangePassword) PasswordRenewalStatusDto.UNNECESSARY
                else raw.passwordRenewalStatus ?: PasswordRenewalStatusDto.EXPIRED

            return GetInfoRes(needChangePassword, passwordRenewalStatus)
        }
    }
}
