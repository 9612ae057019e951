package app.nav.args

import io.reactivex.functions.Consumer

// Adapts a Kotlin function to an Rx consumer.
class PermissionResultConsumer(private val callback: (Any?) -> Any?) :
  Consumer<Any> {
  /**
   * The callback's return value is discarded.
   */
  override fun accept(t: Any) {
    callback(t)
  }
}
