/*
 * Records a pickup time adjustment: the requested pickup time, when the request was created, and
 * the type of applicant.
 */
package net.fenvinex.android.network.lastmile.common.model

import com.squareup.moshi.Json
import java.io.Serializable
import java.util.Date

/**
 * Every field is nullable, so missing keys decode to null.
 */
data class OrderPickupAdjustmentDto(
    @Json(name = "requestedPickupAt")
    val requestedPickupAt: Date?,
    @Json(name = "createdAt")
    val createdAt: Date?,
    @Json(name = "applicantType")
    val applicantType: PickupAdjustmentApplicantTypeDto?
) : Serializable
