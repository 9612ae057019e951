package net.fenvinex.android.network.lastmile.agent.model

import g.i.a.f_2
import g.i.a.g_2

import app.core.data.remote.api.error.ServerException

import net.fenvinex.android.network.lastmile.common.model.ErrorDto
import net.fenvinex.android.network.lastmile.common.model.MetaDataDto

/**
 * version is typed nullable, but the adapter never builds one with null.
 */
data class CheckMetaDataRes(
    val version: MetaDataDto?
) {

    data class Raw(

        @param:g_2(name = "error") val error: ErrorDto? = null,

        @param:g_2(name = "success") val success: Boolean? = null,

        @param:g_2(name = "version") val version: MetaDataDto? = null
    )

    class Adapter {
        @f_2
        fun fromJson(raw: Raw): CheckMetaDataRes {
            if (raw.success != true && raw.error != null) throw ServerException(raw.error)
            // A missing version throws even when success is true, passing raw.error, which may be
            // null here.
            if (raw.version == null) throw ServerException(raw.error)
            return CheckMetaDataRes(raw.version)
        }
    }
}
