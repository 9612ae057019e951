/*
 * Ignores its input and returns the stored value, cast unchecked to T.
 */
package app.ui.common

import io.reactivex.functions.Function

internal class MaybeConstantMapper<T, R>(private val value: Any?) : Function<R, T> {

  override fun apply(t: R & Any): T {
    return value as T
  }

}
