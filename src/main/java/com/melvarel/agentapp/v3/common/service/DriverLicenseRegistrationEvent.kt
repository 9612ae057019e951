/*
 * Defines the driver licence registration analytics events as five singleton subclasses, each with
 * its strings fixed in the superclass call. Every subclass hand-writes Parcelable. writeToParcel
 * stores only the int 1, and the companion CREATOR reads it back, returning the shared instance
 * for any nonzero value and null for 0. The constructors are private, so callers use each
 * companion's instance field, and unparceling never creates a second object. No subclass passes a
 * bundle, so that argument always stays null.
 */
package com.melvarel.agentapp.v3.common.service

import android.os.Bundle
import android.os.Parcel
import android.os.Parcelable

import com.melvarel.agentapp.v3.common.utils.Analytics

/**
 * Every event in this class is logged under "운전면허증등록". Completed, Retake and RecognitionErrorShown
 * pass no label, so their label stays null.
 */
sealed class DriverLicenseRegistrationEvent private constructor(
    category: String,
    action: String? = null,
    label: String? = null,
    bundle: Bundle? = null
) : Analytics.Event("운전면허증등록", category, action, label, bundle) {
    // 완료 > 클릭
    class Completed private constructor() : DriverLicenseRegistrationEvent("완료", "클릭") {
        /**
         * Returns 0 because the parcel carries no file descriptor, only the marker int.
         */
        override fun describeContents() = 0
        override fun writeToParcel(parcel: Parcel, flags: Int) {
            // Only a presence marker is written, because the class alone fixes category, action
            // and label.
            parcel.writeInt(1)
        }

        /**
         * The name CREATOR is what produces the static field Android reads when unparceling.
         */
        companion object CREATOR : Parcelable.Creator<Completed?> {
            override fun createFromParcel(parcel: Parcel): Completed? {
                // Hands back the single shared instance. A 0 marker yields null.
                return if (parcel.readInt() != 0) instance else null
            }

            /**
             * The array slots start null and callers fill them; a slot may stay null, because
             * createFromParcel itself can return null.
             */
            override fun newArray(size: Int): Array<Completed?> {
                return arrayOfNulls(size)
            }

            @JvmField
            val instance: Completed = Completed()
        }
    }

    // 재촬영 > 클릭
    class Retake private constructor() : DriverLicenseRegistrationEvent("재촬영", "클릭") {
        override fun describeContents() = 0
        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeInt(1)
        }

        companion object CREATOR : Parcelable.Creator<Retake?> {
            /**
             * Any nonzero int counts as present, not only the 1 that writeToParcel writes.
             */
            override fun createFromParcel(parcel: Parcel): Retake? {
                return if (parcel.readInt() != 0) instance else null
            }

            override fun newArray(size: Int): Array<Retake?> {
                return arrayOfNulls(size)
            }

            @JvmField
            val instance: Retake = Retake()
        }
    }

    // 인식오류 > 노출
    class RecognitionErrorShown private constructor() : DriverLicenseRegistrationEvent("인식오류", "노출") {
        /**
         * RecognitionErrorShown is the one event here whose action is 노출 instead of 클릭.
         */
        override fun describeContents() = 0
        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeInt(1)
        }

        companion object CREATOR : Parcelable.Creator<RecognitionErrorShown?> {
            override fun createFromParcel(parcel: Parcel): RecognitionErrorShown? {
                return if (parcel.readInt() != 0) instance else null
            }

            override fun newArray(size: Int): Array<RecognitionErrorShown?> {
                return arrayOfNulls(size)
            }

            @JvmField
            val instance: RecognitionErrorShown = RecognitionErrorShown()
        }
    }

    // 재촬영 > 클릭 > 인식오류팝업
    class RetakeRecognitionErrorPopup private constructor() :
        DriverLicenseRegistrationEvent("재촬영", "클릭", "인식오류팝업") {
        /**
         * Shares category and action with Retake and differs only in the label "인식오류팝업".
         * ManualInput uses the same label under a different category.
         */
        override fun describeContents() = 0
        override fun writeToParcel(parcel: Parcel, flags: Int) {
            // Uses the same marker-only format as Completed.
            parcel.writeInt(1)
        }

        /**
         * The creator reads exactly one int, matching the single int written. A parcel that holds
         * more values after this event stays aligned only while both sides keep that count.
         */
        companion object CREATOR : Parcelable.Creator<RetakeRecognitionErrorPopup?> {
            override fun createFromParcel(parcel: Parcel): RetakeRecognitionErrorPopup? {
                return if (parcel.readInt() != 0) instance else null
            }

            override fun newArray(size: Int): Array<RetakeRecognitionErrorPopup?> {
                return arrayOfNulls(size)
            }

            @JvmField
            val instance: RetakeRecognitionErrorPopup = RetakeRecognitionErrorPopup()
        }
    }

    // 직접입력 > 클릭 > 인식오류팝업
    class ManualInput private constructor() : DriverLicenseRegistrationEvent("직접입력", "클릭", "인식오류팝업") {
        override fun describeContents() = 0
        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeInt(1)
        }

        companion object CREATOR : Parcelable.Creator<ManualInput?> {
            override fun createFromParcel(parcel: Parcel): ManualInput? {
                // A 0 marker yields null, which is why the creator, its array and the read result
                // are all typed nullable.
                return if (parcel.readInt() != 0) instance else null
            }

            override fun newArray(size: Int): Array<ManualInput?> {
                return arrayOfNulls(size)
            }

            @JvmField
            val instance: ManualInput = ManualInput()
        }
    }
}
