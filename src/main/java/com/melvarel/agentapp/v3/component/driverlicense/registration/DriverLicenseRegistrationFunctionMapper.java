/*
 * Adapts a Kotlin Function1 to the RxJava Function type. apply forwards its argument to invoke and
 * returns the result as is.
 */
package com.melvarel.agentapp.v3.component.driverlicense.registration;

import kotlin.jvm.functions.Function1;
import io.reactivex.functions.Function;

final class DriverLicenseRegistrationFunctionMapper implements Function {
    private final Function1 function;

    DriverLicenseRegistrationFunctionMapper(Function1 function) {
        this.function = function;
    }

    @Override
    public final Object apply(Object obj) {
        return this.function.invoke(obj);
    }
}
