/*
 * Three validation states; only Valid carries payloads, as maps nested under two Int keys.
 */
package calendar.model

sealed class ValidationResult {

    object Pending: ValidationResult()
    data class Valid(val payloads: Map<Int, Map<Int,Any?>>): ValidationResult()
    object Invalid: ValidationResult()

}
