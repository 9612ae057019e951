/*
 * Keeps only the latest value reported by an input-mask listener. result stays null until the
 * first text change, and each later change replaces it.
 */
package com.melvarel.agentapp.v3.component.driverlicense.registration

import com.redmadrobot.inputmask.MaskedTextChangedListener

internal class OcrResultListener : MaskedTextChangedListener.ValueListener {

    var result: MaskedValue? = null
        private set

    override fun onTextChanged(maskFilled: Boolean, extractedValue: String, formattedValue: String) {
        result = MaskedValue(maskFilled, extractedValue, formattedValue)
    }
}
