/*
 * Removes dashes, then matches the whole string: "0-12-345-678" becomes "012345678", 9 digits
 * starting with 0, so it passes.
 */
package app.util.validation

/**
 * A domestic phone number: a leading 0 and 9 to 11 digits in all. Dashes are ignored; null or
 * empty is invalid.
 */
object PhoneNumberValidator {
    private val PATTERN = Regex("^0\\d{8,10}$")

    fun isValid(phoneNumber: String?): Boolean {
        if (phoneNumber.isNullOrEmpty()) return false
        return PATTERN.matches(phoneNumber.replace("-", ""))
    }
}
