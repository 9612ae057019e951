/*
 * Wraps a DriverLicenseDetectionResult so it can be passed as its own Parcelable type. The wrapper
 * writes no data of its own. Writing hands off to the wrapped result, and CREATOR reads that
 * result back from the same position with the parcelize creator. Both sides rely on nothing coming
 * before or after the wrapped result.
 */
package com.melvarel.agentapp.v3.component.driverlicense.registration

import android.os.Parcel
import android.os.Parcelable
import com.melvarel.agentapp.v3.component.driverlicense.DriverLicenseDetectionResult
import kotlinx.parcelize.parcelableCreator

class DetectionResultParcel(
    val detectionResult: DriverLicenseDetectionResult
) : Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        detectionResult.writeToParcel(parcel, 0)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<DetectionResultParcel> = object : Parcelable.Creator<DetectionResultParcel> {
            override fun createFromParcel(parcel: Parcel): DetectionResultParcel {
                return DetectionResultParcel(parcelableCreator<DriverLicenseDetectionResult>().createFromParcel(parcel))
            }

            override fun newArray(size: Int): Array<DetectionResultParcel?> {
                return arrayOfNulls(size)
            }
        }
    }
}
