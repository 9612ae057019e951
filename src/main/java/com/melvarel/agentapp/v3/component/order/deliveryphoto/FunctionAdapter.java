/*
 * apply passes its argument unchanged to the wrapped function's invoke and returns the result as
 * is; any exception thrown by invoke propagates to the Rx caller.
 */
package com.melvarel.agentapp.v3.component.order.deliveryphoto;

import io.reactivex.functions.Function;

import kotlin.jvm.functions.Function1;

/** Adapts a Kotlin function to an RxJava function. */
final class FunctionAdapter implements Function {
    private final Function1 function;

    FunctionAdapter(Function1 function) {
        this.function = function;
    }

    @Override
    public final Object apply(Object obj) {
        return this.function.invoke(obj);
    }
}
