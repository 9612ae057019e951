/*
 * Reference to Account.submittedOrderFeatureGranted, a primitive boolean getter per the Z
 * signature; get casts the receiver to Account and returns the flag boxed as Any.
 */
package com.melvarel.agentapp.v3.component.order.list.container.common

import com.melvarel.agentapp.v3.common.model.Account
import kotlin.jvm.internal.PropertyReference1Impl

internal object AccountSubmittedOrderFeatureGrantedProperty : PropertyReference1Impl(
    Account::class,
    "submittedOrderFeatureGranted",
    "getSubmittedOrderFeatureGranted()Z"
) {
    override fun get(receiver: Any?): Any? {
        return (receiver as Account).submittedOrderFeatureGranted
    }
}
