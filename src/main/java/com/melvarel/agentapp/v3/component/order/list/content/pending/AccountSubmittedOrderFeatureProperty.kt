/*
 * Property reference for Account.submittedOrderFeatureGranted; get casts the receiver to Account
 * and returns the Boolean boxed as Any, throwing ClassCastException for other receivers.
 */
package com.melvarel.agentapp.v3.component.order.list.content.pending

import com.melvarel.agentapp.v3.common.model.Account
import kotlin.jvm.internal.PropertyReference1Impl

private object AccountSubmittedOrderFeatureProperty : PropertyReference1Impl(Account::class.java, "submittedOrderFeatureGranted", "getSubmittedOrderFeatureGranted()Z", 0) {
  override fun get(receiver: Any?): Any? {
    return (receiver as Account).submittedOrderFeatureGranted
  }
}
