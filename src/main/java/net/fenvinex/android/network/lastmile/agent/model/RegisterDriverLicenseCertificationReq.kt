/*
 * Request body registering a driver's license: holder name, identification number, license number
 * and types, acfn, issue and expiry dates, and an image URL, all nullable.
 */
package net.fenvinex.android.network.lastmile.agent.model

import com.squareup.moshi.Json

import java.util.Date

data class RegisterDriverLicenseCertificationReq(
    @Json(name = "name") val name: String?,
    @Json(name = "identificationNumber") val identificationNumber: String?,
    @Json(name = "licenseNumber") val licenseNumber: String?,
    @Json(name = "licenseTypes") val licenseTypes: List<String>?,
    @Json(name = "acfn") val acfn: String?,
    @Json(name = "issuedAt") val issuedAt: Date?,
    @Json(name = "expiredAt") val expiredAt: Date?,
    @Json(name = "imageUrl") val imageUrl: String?
)
