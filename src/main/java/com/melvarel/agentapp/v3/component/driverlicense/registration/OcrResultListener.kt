package com.melvarel.agentapp.v3.component.driverlicense.registration

import g.f.a.a.b

internal class OcrResultListener : b {

    /**
     * Keeps only the most recent callback values, and stays null until the first callback.
     */
    var result: MaskedValue? = null
        private set

    override fun a(maskFilled: Boolean, extractedValue: String, formattedValue: String) {
        result = MaskedValue(maskFilled, extractedValue, formattedValue)
    }
}
