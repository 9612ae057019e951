/*
 * Immutable snapshot of one masked-input change: whether the mask is filled, the raw extracted
 * text and the formatted text.
 */
package com.melvarel.agentapp.v3.component.driverlicense.registration

internal data class MaskedValue(
    val maskFilled: Boolean,
    val extractedValue: String,
    val formattedValue: String
) {
    override fun toString(): String {
        return "Value(maskFilled=$maskFilled, extractedValue=$extractedValue, formattedValue=$formattedValue)"
    }
}
