/*
 * Request body for updating an agent's profile, which Moshi serializes under the listed JSON keys.
 * Every field defaults to null, so a caller can build it with any subset of fields.
 */
package net.fenvinex.android.network.lastmile.agent.model

import com.squareup.moshi.Json

import net.fenvinex.android.network.lastmile.common.model.AddressDto
import net.fenvinex.android.network.lastmile.common.model.Emptiable

/**
 * With Moshi's default settings a null property is left out of the output JSON, so fields left at
 * their default are not sent.
 */
data class UpdateAgentReq(
    @Json(name = "name")
    val name: String? = null,

    @Json(name = "phone1")
    val phone1: String? = null,

    @Json(name = "phone2")
    val phone2: Emptiable<String>? = null,

    @Json(name = "email")
    val email: Emptiable<String>? = null,

    @Json(name = "driverLicense")
    val driverLicense: Emptiable<String?>? = null,

    @Json(name = "address")
    val address: AddressDto? = null,

    @Json(name = "identificationNumber")
    val identificationNumber: Emptiable<String>? = null,

    @Json(name = "foreigner")
    val foreigner: Emptiable<Boolean>? = null
)
