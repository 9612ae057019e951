package com.melvarel.agentapp.v3.common.service.kis

import app.prefs.Tuple1
import j.b.d0.i_2

internal object PublishProcessingMapper : i_2<Tuple1<Boolean>, Boolean> {
    override fun apply(value: Tuple1<Boolean>) = value.value1
}
