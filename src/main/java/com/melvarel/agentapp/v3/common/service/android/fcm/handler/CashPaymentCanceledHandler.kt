/*
 * Turns a cash-payment-canceled push payload into a CashPaymentCanceledEvent and hands it to
 * publishEvent. handle reads the flat string map and decodes the nested origin and money JSON with
 * the injected Moshi. It sets isSender by comparing the payload's partner id against the signed-in
 * account. A required field that is missing or cannot be parsed ends in an exception, and no event
 * is published.
 */
package com.melvarel.agentapp.v3.common.service.android.fcm.handler

import android.text.TextUtils
import com.squareup.moshi.Moshi
import com.melvarel.agentapp.v3.base.FragmentScope
import com.melvarel.agentapp.v3.common.model.event.CashPaymentCanceledEvent
import com.melvarel.agentapp.v3.common.service.AccountManager
import com.melvarel.agentapp.v3.common.service.android.fcm.FcmHandler
import app.address.AddressFormatter
import app.model.AddressType
import net.fenvinex.android.network.lastmile.common.model.LocationDto
import net.fenvinex.android.network.lastmile.common.model.MoneyDto

@FragmentScope
class CashPaymentCanceledHandler(
  private val moshi: Moshi,
  private val accountManager: AccountManager,
  private val publishEvent: (Any) -> Unit
) : FcmHandler {
  override fun handle(data: Map<String, String>, timestamp: Long) {
    val orderId = data.getLong("orderId") ?: throw IllegalArgumentException("orderId is null")
    // A null or unparsable origin, including the requireNotNull failure, is caught here, and the
    // plain originName key is used instead; the original error is rethrown only when that key is
    // also absent.
    val originName = try {
      val origin = requireNotNull(data.getObject("origin", moshi, LocationDto::class.java))
      if (!TextUtils.isEmpty(origin.companyName)) origin.companyName
      else AddressFormatter.formatFullAddress(origin.address, AddressType.OLD)
    } catch (e: Exception) {
      data["originName"] ?: throw IllegalArgumentException(e)
    }
    // Only validated; the value itself is not used.
    data.getLong("modifiedBy") ?: throw IllegalArgumentException("modifiedBy is null")
    val monitoringPartnerId = data.getLong("monitoringPartnerId")
    // Both sides are nullable: with no monitoringPartnerId and no account partner id, null == null
    // makes isSender true.
    val isSender = monitoringPartnerId == accountManager.getAccount()?.partnerId
    val amount = try {
      data.getObject("money", moshi, MoneyDto::class.java)
    } catch (e: Exception) {
      throw IllegalArgumentException(e)
    } ?: throw IllegalArgumentException("amount is null")

    publishEvent(
      CashPaymentCanceledEvent(
        orderId,
        originName,
        monitoringPartnerId,
        isSender,
        false,
        timestamp,
        amount
      )
    )
  }

  companion object
}
