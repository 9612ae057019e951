/*
 * Unwraps the Boolean from a Tuple1 so the cancel-processing stream emits plain Booleans.
 */
package com.melvarel.agentapp.v3.common.service.kis

import app.prefs.Tuple1
import io.reactivex.functions.Function

internal object CancelProcessingMapper : Function<Tuple1<Boolean>, Boolean> {
    override fun apply(value: Tuple1<Boolean>) = value.value1
}
