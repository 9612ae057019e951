/*
 * Parses a version-check response into CheckMetaDataRes holding a non-null MetaDataDto. Moshi
 * fills Raw with nulls for absent keys, and Adapter.fromJson rejects them.
 */
package net.fenvinex.android.network.lastmile.agent.model

import com.squareup.moshi.FromJson
import com.squareup.moshi.Json

import net.fenvinex.android.network.lastmile.common.model.ServerException

import net.fenvinex.android.network.lastmile.common.model.ErrorDto
import net.fenvinex.android.network.lastmile.common.model.MetaDataDto

data class CheckMetaDataRes(
    val version: MetaDataDto
) {

    data class Raw(

        @param:Json(name = "error") val error: ErrorDto? = null,

        @param:Json(name = "success") val success: Boolean? = null,

        @param:Json(name = "version") val version: MetaDataDto? = null
    )

    class Adapter {
        @FromJson
        fun fromJson(raw: Raw): CheckMetaDataRes {
            // With success true, any error is ignored: {success:true, error:{...}, version:{...}}
            // returns the version.
            if (raw.success != true && raw.error != null) throw ServerException(raw.error)
            // A missing version throws ServerException whether or not success is true.
            if (raw.version == null) throw ServerException(raw.error)
            return CheckMetaDataRes(raw.version)
        }
    }
}
