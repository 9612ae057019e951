package com.melvarel.agentapp.v3.component.order.list.content.pending

import com.melvarel.agentapp.v3.common.service.order.OrderListState
import kotlin.jvm.internal.PropertyReference1Impl

/**
 * Reads hasClientLocationProgress from an OrderListState receiver; a different receiver throws
 * ClassCastException.
 */
private object SubmittedOrderClientLocationProperty : PropertyReference1Impl(OrderListState::class.java, "hasClientLocationProgress", "getHasClientLocationProgress()Z", 0) {
  override fun get(receiver: Any?): Any? {
    return (receiver as OrderListState).hasClientLocationProgress
  }
}
