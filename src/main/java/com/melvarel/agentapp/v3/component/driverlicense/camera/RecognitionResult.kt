/*
 * Immutable result of one successful recognition: the source image, optional rectangles for the
 * number and photo areas, and parsed fields that are null when absent or unparseable, with
 * licenseTypes empty rather than null.
 */
package com.melvarel.agentapp.v3.component.driverlicense.camera

import android.graphics.Bitmap
import android.graphics.Rect
import com.melvarel.agentapp.v3.component.driverlicense.DriverLicenseType
import com.melvarel.agentapp.v3.component.driverlicense.LicenseRegion
import java.util.Date

internal data class RecognitionResult(
    val image: Bitmap,
    val rrnRect: Rect?,
    val licenseNumberRect: Rect?,
    val photoRect: Rect?,
    val name: String?,
    val identificationNumber: String?,
    val licenseRegion: LicenseRegion?,
    val licenseNumber: String?,
    val issuedAt: Date?,
    val expireAt: Date?,
    val licenseTypes: List<DriverLicenseType>
)
