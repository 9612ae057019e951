package com.melvarel.agentapp.v3.component.driverlicense.registration;

import kotlin.jvm.functions.Function1;

/**
 * Forwards apply to the Kotlin Function1 and returns its result unchanged, the same as
 * CameraFunctionMapper.
 */
final class DriverLicenseRegistrationFunctionMapper implements j.b.d0.i_2 {
    private final Function1 function;

    DriverLicenseRegistrationFunctionMapper(Function1 function) {
        this.function = function;
    }

    @Override
    public final Object apply(Object obj) {
        return this.function.invoke(obj);
    }
}
