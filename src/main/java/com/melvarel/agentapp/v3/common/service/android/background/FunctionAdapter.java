package com.melvarel.agentapp.v3.common.service.android.background;

import kotlin.jvm.functions.Function1;

/**
 * Adapts a Kotlin {@link Function1} to the {@link j.b.d0.i_2} function interface.
 */
final class FunctionAdapter implements j.b.d0.i_2 {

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
