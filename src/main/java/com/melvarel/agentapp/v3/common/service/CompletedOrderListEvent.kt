package com.melvarel.agentapp.v3.common.service

import android.os.Bundle
import android.os.Parcel
import android.os.Parcelable
import androidx.core.os.bundleOf
import com.melvarel.agentapp.v3.common.utils.Analytics

/**
 * Unlike OrderDetailAnalyticsEvent, this base adds no "orderId" key of its own. OrderClickEvent
 * supplies it as a String through bundle.
 */
sealed class CompletedOrderListEvent(target: String,
                                     action: String? = null,
                                     detail: String? = null,
                                     bundle: Bundle? = null)
  : Analytics.Event("완료오더목록", target, action, detail, bundle) {

  /**
   * 완료오더 목록 - 오더 - 클릭
   */
  class OrderClickEvent(private val orderId: Long) :
      CompletedOrderListEvent("오더", "클릭", bundle = bundleOf("orderId" to orderId.toString())) {
    override fun describeContents() = 0
    override fun writeToParcel(dest: Parcel, flags: Int) {
      // Only the id is parceled. The constructor rebuilds the "orderId" bundle entry from it.
      dest.writeLong(orderId)
    }

    companion object CREATOR : Parcelable.Creator<OrderClickEvent> {
      override fun createFromParcel(parcel: Parcel) = OrderClickEvent(parcel.readLong())
      override fun newArray(size: Int) = arrayOfNulls<OrderClickEvent>(size)
    }
  }
}
