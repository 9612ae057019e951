/*
 * Turns a scanner's field list for one captured card image into one RecognitionResult, published
 * through an RxJava AsyncSubject. The scanner calls onSuccess with strings indexed by IdField
 * ordinals and optional rectangles, or onError with an integer code. onSuccess checks the type
 * field first. It then strips numbers to digits, splits the license number into area and serial,
 * and parses dates and the license class. It emits the result and then completes. A wrong type, an
 * exception while building the result, or a scanner error ends the subject with onError instead.
 */
package com.melvarel.agentapp.v3.component.driverlicense.camera

import android.graphics.Bitmap
import android.graphics.Rect
import com.melvarel.agentapp.v3.component.driverlicense.DriverLicenseType
import com.melvarel.agentapp.v3.component.driverlicense.LicenseRegion
import document.scan.IdCardScanner.IdField
import document.scan.IdCardScanner.ScanListener
import io.reactivex.subjects.AsyncSubject
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

internal class DriverLicenseRecognizer(private val image: Bitmap) : ScanListener {
    /**
     * AsyncSubject hands out only the last value and only after onComplete, so a subscriber that
     * joins late still receives the result.
     */
    val resultSubject = AsyncSubject.create<RecognitionResult>()

    /**
     * Each field is looked up by its IdField ordinal, and getOrNull yields null when the scanner's
     * list is shorter than that index.
     */
    private fun parseType(result: ArrayList<String?>) =
        result.getOrNull(IdField.TYPE.ordinal)

    private fun parseName(result: ArrayList<String?>) =
        result.getOrNull(IdField.NAME.ordinal)

    private fun parseRegistrationNumber(result: ArrayList<String?>) =
        result.getOrNull(IdField.REGISTRATION_NUMBER.ordinal)?.let {
            // Drops every non-digit, so "11-22-333333-44" becomes "112233333344".
            Regex("[^0-9]").replace(it, "")
        }

    private fun parseLicenseNumber(result: ArrayList<String?>) =
        result.getOrNull(IdField.LICENSE_NUMBER.ordinal)?.let {
            Regex("[^0-9]").replace(it, "")
        }

    private fun parseLicenseTypes(result: ArrayList<String?>) =
        listOfNotNull(result.getOrNull(IdField.LICENSE_TYPE.ordinal)?.toLicenseType())

    private fun parseIssueDate(result: ArrayList<String?>): Date? =
        result.getOrNull(IdField.ISSUE_DATE.ordinal)?.let {
            try {
                // Expects eight-digit year-month-day text; text that fails to parse becomes null
                // rather than failing the whole result.
                SimpleDateFormat("yyyyMMdd", Locale.getDefault()).parse(it)
            } catch (e: Exception) {
                null
            }
        }

    private fun parseLicenseAptitudeDate(result: ArrayList<String?>): Date? =
        result.getOrNull(IdField.LICENSE_APTITUDE_DATE.ordinal)?.let {
            try {
                SimpleDateFormat("yyyyMMdd", Locale.getDefault()).parse(it)
            } catch (e: Exception) {
                null
            }
        }

    /**
     * Only an exact match on a class label gives a license type; any other text returns null.
     */
    private fun String.toLicenseType(): DriverLicenseType? {
        return when(this) {
            "원동기" -> DriverLicenseType.SECOND_CLASS_MOTORIZED_BICYCLE
            "2종보통" -> DriverLicenseType.SECOND_CLASS_ORDINARY
            "2종소형" -> DriverLicenseType.SECOND_CLASS_SMALL
            "1종보통" -> DriverLicenseType.FIRST_CLASS_ORDINARY
            "1종대형" -> DriverLicenseType.FIRST_CLASS_LARGE
            "1종소형" -> DriverLicenseType.FIRST_CLASS_SMALL
            else -> null
        }
    }

    override fun onSuccess(result: ArrayList<String?>?, rrn: Rect?, licenseNumber: Rect?, face: Rect?) {
        // A null field list returns without emitting anything, so the subject stays open.
        if (result == null) return

        val type = parseType(result)
        // The String? equals extension treats a null type as a mismatch, so a missing type field
        // is also reported as NOT_DRIVER_LICENSE.
        if (!type.equals("자동차운전면허증", ignoreCase = true)) {
            resultSubject.onError(DetectFailureException(CardRecognitionError.NOT_DRIVER_LICENSE))
            return
        }

        val licenseNumberString = parseLicenseNumber(result)
        val area: String?
        val serialNumber: String?
        if (licenseNumberString != null) {
            // A digit string shorter than two characters, possibly empty, becomes the whole area
            // and there is no serial. Otherwise "112233333344" gives area "11" and serial
            // "2233333344".
            if (licenseNumberString.length < 2) {
                area = licenseNumberString.substring(0, licenseNumberString.length)
                serialNumber = null
            } else {
                area = licenseNumberString.substring(0, 2)
                serialNumber = licenseNumberString.substring(2, licenseNumberString.length)
            }
        } else {
            area = null
            serialNumber = null
        }

        try {
            resultSubject.onNext(
                RecognitionResult(
                    image = image,
                    rrnRect = rrn,
                    licenseNumberRect = licenseNumber,
                    photoRect = face,
                    name = parseName(result),
                    identificationNumber = parseRegistrationNumber(result),
                    licenseRegion = area?.let { LicenseRegion.fromCode(it) },
                    licenseNumber = serialNumber,
                    issuedAt = parseIssueDate(result),
                    expireAt = parseLicenseAptitudeDate(result),
                    licenseTypes = parseLicenseTypes(result),
                )
            )
            // onComplete must follow onNext, because AsyncSubject holds the value back until
            // completion.
            resultSubject.onComplete()
        } catch (e: Exception) {
            resultSubject.onError(e)
        }
    }

    override fun onError(err: Int) {
        // Codes 1 to 5 each map to a specific reason, and any other code falls back to
        // RECOGNIZE_FAILURE.
        val recognitionErrorMessage = when (err) {
            1 -> CardRecognitionError.RECOGNIZE_FAILURE
            2 -> CardRecognitionError.ROM_FILE_NOT_FOUND
            3 -> CardRecognitionError.LICENSE_EXPIRED
            4 -> CardRecognitionError.REGISTRATION_NUMBER_FAILURE
            5 -> CardRecognitionError.LICENSE_NUMBER_FAILURE
            else -> CardRecognitionError.RECOGNIZE_FAILURE
        }
        resultSubject.onError(DetectFailureException(recognitionErrorMessage))
    }
}
