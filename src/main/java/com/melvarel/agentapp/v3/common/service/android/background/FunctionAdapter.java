package com.melvarel.agentapp.v3.common.service.android.background;

import io.reactivex.functions.Function;

import kotlin.jvm.functions.Function1;

/**
 * Adapts a Kotlin {@link Function1} to the {@link Function} function interface.
 */
final class FunctionAdapter implements Function {

  private final Function1 function;

  FunctionAdapter(Function1 function) {
    this.function = function;
  }

  /**
   * Raw types: nothing is type checked here; the result is returned exactly as invoke gives it.
   */
  @Override
  public final Object apply(Object p1) {
    return function.invoke(p1);
  }

}
