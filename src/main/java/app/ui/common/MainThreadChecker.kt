/*
 * Throws AssertionError when called off the thread running the main Looper.
 */
package app.ui.common

import android.os.Looper

object MainThreadChecker {

  fun assertMainThread() = if (Looper.myLooper() != Looper.getMainLooper()) {
    throw AssertionError("Not main thread")
  } else {
  }

}
