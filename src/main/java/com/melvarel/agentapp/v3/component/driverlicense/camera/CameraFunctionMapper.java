package com.melvarel.agentapp.v3.component.driverlicense.camera;

import kotlin.jvm.functions.Function1;
import io.reactivex.functions.Function;

/**
 * Adapts a Kotlin Function1 to Function. apply passes its argument through and returns the
 * function's result unchanged.
 */
final class CameraFunctionMapper implements Function {
    private final Function1 function;

    /**
     * The function is not null-checked here, so apply with a null function throws
     * NullPointerException.
     */
    CameraFunctionMapper(Function1 function) {
        this.function = function;
    }

    @Override
    public final Object apply(Object obj) {
        return this.function.invoke(obj);
    }
}
