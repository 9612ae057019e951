/*
 * Wraps a Boolean consumer and calls it unchanged for the submitted order feature flag.
 */
package com.melvarel.agentapp.v3.component.order.list.container.common

internal class SetSubmittedOrderFeatureFunction(private val receiver: (Boolean) -> Unit) : (Boolean) -> Unit {
  override fun invoke(feature: Boolean) = receiver(feature)
}
