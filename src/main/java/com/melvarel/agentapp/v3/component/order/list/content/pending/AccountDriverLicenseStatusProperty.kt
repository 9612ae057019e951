/*
 * Property reference for Account.driverLicenseCertificationStatus; get casts the receiver to
 * Account and returns the status, throwing ClassCastException for any non-Account receiver.
 */
package com.melvarel.agentapp.v3.component.order.list.content.pending

import com.melvarel.agentapp.v3.common.model.Account
import kotlin.jvm.internal.PropertyReference1Impl

private object AccountDriverLicenseStatusProperty : PropertyReference1Impl(Account::class.java, "driverLicenseCertificationStatus", "getDriverLicenseCertificationStatus()Lnet/fenvinex/android/network/lastmile/agent/model/AgentDriverLicenseCertificationStatusDto;", 0) {
  override fun get(receiver: Any?): Any? {
    return (receiver as Account).driverLicenseCertificationStatus
  }
}
