package app.ui.common

import j.b.d0.i_2

/**
 * Ignores its input and returns the stored value. The cast to T is unchecked, so a wrong type only
 * fails where the value is used.
 */
internal class ObservableConstantMapper<T, R>(private val value: Any?) : i_2<R, T> {

  override fun apply(t: R): T {
    return value as T
  }

}
