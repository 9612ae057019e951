package com.melvarel.agentapp.v3.component.driverlicense.camera;

import kotlin.jvm.functions.Function1;

/**
 * Adapts a Kotlin Function1 to j.b.d0.i_2. apply passes its argument through and returns the
 * function's result unchanged.
 */
final class CameraFunctionMapper implements j.b.d0.i_2 {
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
