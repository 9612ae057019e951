/*
 * Holds a license image URI, which is required, plus recognized fields that may each be null, with
 * license types defaulting to an empty list. It is Parcelable so showRegistration can pass it into
 * DriverLicenseRegistrationFragment.
 */
package com.melvarel.agentapp.v3.component.driverlicense

import android.net.Uri
import android.os.Parcelable
import java.util.Date
import kotlinx.android.parcel.Parcelize

@Parcelize
data class DriverLicenseDetectionResult(
    val imageUri: Uri,
    val name: String? = null,
    val identificationNumber: String? = null,
    val licenseRegion: LicenseRegion? = null,
    val licenseNumber: String? = null,
    val issuedAt: Date? = null,
    val expireAt: Date? = null,
    val licenseTypes: List<DriverLicenseType> = emptyList()
) : Parcelable
