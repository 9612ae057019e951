/*
 * Lets a Kotlin Function1 be used where RxJava expects a Function.
 */
package com.melvarel.agentapp.v3.component.main;

import io.reactivex.functions.Function;

import kotlin.jvm.functions.Function1;

// Adapts a Kotlin function to an Rx Function.
final class MainFunctionAdapter implements Function {
  private final Function1 function;

  MainFunctionAdapter(Function1 function) {
    this.function = function;
  }

  @Override
  public final Object apply(Object value) {
    // Raw types mean no type check happens here. Anything thrown by invoke reaches the Rx caller
    // unchanged.
    return function.invoke(value);
  }
}
