/*
 * Lets a Kotlin Function1 serve as an RxJava Function; apply passes its argument to invoke and
 * returns the result unchanged.
 */
package com.melvarel.agentapp.v3.component.cyvolia.camera;

import kotlin.jvm.functions.Function1;
import io.reactivex.functions.Function;

final class Function1Adapter implements Function {
    private final Function1 function;

    Function1Adapter(Function1 function) {
        this.function = function;
    }

    @Override
    public final Object apply(
            Object p0) {
        return this.function.invoke(p0);
    }
}
