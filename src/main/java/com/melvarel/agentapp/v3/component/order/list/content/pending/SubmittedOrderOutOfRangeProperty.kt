/*
 * Property reference for OrderListState.outOfPartnerRanged; get casts the receiver to
 * OrderListState and returns the boxed Boolean.
 */
package com.melvarel.agentapp.v3.component.order.list.content.pending

import com.melvarel.agentapp.v3.common.service.order.OrderListState
import kotlin.jvm.internal.PropertyReference1Impl

private object SubmittedOrderOutOfRangeProperty : PropertyReference1Impl(OrderListState::class.java, "outOfPartnerRanged", "getOutOfPartnerRanged()Z", 0) {
  override fun get(receiver: Any?): Any? {
    return (receiver as OrderListState).outOfPartnerRanged
  }
}
