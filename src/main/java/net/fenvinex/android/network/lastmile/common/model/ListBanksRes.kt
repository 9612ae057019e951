/*
 * Raw mirrors the server envelope, and Adapter unwraps it into the bank list unless the envelope
 * reports an error.
 */
package net.fenvinex.android.network.lastmile.common.model

import com.squareup.moshi.FromJson

/**
 * The banks an agent may pick for the mcash withdrawal account.
 */
data class ListBanksRes(
    val banks: List<BankDto>
) {
    data class Raw(
        val success: Boolean? = null,
        val error: ErrorDto? = null,
        val banks: List<BankDto>? = null
    )

    class Adapter {
        @FromJson
        @Throws(ServerException::class)
        fun fromJson(raw: Raw): ListBanksRes {
            if (raw.success != true && raw.error != null) {
                throw ServerException(raw.error)
            }
            // requireNotNull throws IllegalArgumentException when banks is absent, even on
            // success.
            return ListBanksRes(requireNotNull(raw.banks))
        }
    }
}
