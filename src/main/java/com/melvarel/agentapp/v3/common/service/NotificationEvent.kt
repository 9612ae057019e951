/*
 * Defines the analytics events recorded for notification clicks, each with its own action string
 * under the shared "알림" category and the label "클릭". The order events also put their id into an
 * extras Bundle. Every subclass is Parcelable so it can be written to a Parcel and read back. The
 * order classes write only their id and rebuild through the primary constructor on read, so the
 * extras are recomputed rather than parcelled. The three singleton events have no id and use
 * @Parcelize.
 */
package com.melvarel.agentapp.v3.common.service

import android.os.Bundle
import android.os.Parcel
import android.os.Parcelable

import androidx.core.os.bundleOf
import com.melvarel.agentapp.v3.common.utils.Analytics
import kotlinx.parcelize.Parcelize

/**
 * "알림" 카테고리로 기록되는 분석 이벤트
 * @see [Analytics.Event]
 */
sealed class NotificationEvent(
  action: String,
  label: String? = null,
  value: String? = null,
  extras: Bundle? = null
) : Analytics.Event(
  category = "알림",
  event = action,
  label = label,
  value = value,
  params = extras
) {

  /**
   * Covers several orders at once by flattening the ids into one "orderIds" string: arrayOf(3L,
   * 7L) gives "[3, 7]", and an empty array gives "[]".
   */
  class NewOrdersEvent(
    val orderIds: Array<Long>
  ) : NotificationEvent(
    action = "신규오더",
    label = "클릭",
    extras = bundleOf("orderIds" to orderIds.joinToString(", ", "[", "]"))
  ), Parcelable {
    /**
     * Reads back the array that writeToParcel wrote, then goes through the primary constructor so
     * the extras string is rebuilt. The !! throws if the parcel holds a null array there, which
     * writeToParcel never produces.
     */
    constructor(parcel: Parcel) : this(parcel.createLongArray()!!.toTypedArray())

    /**
     * Only the ids are written, because category, action and label are fixed and extras are
     * derived from the ids.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
      dest.writeLongArray(orderIds.toLongArray())
    }

    /**
     * Returns 0 because none of the written data is a file descriptor.
     */
    override fun describeContents(): Int = 0

    companion object {
      @JvmField
      val CREATOR = object: Parcelable.Creator<NewOrdersEvent> {
        override fun createFromParcel(source: Parcel): NewOrdersEvent {
          return NewOrdersEvent(source)
        }

        override fun newArray(size: Int): Array<NewOrdersEvent?> {
          return arrayOfNulls(size)
        }
      }
    }
  }

  /**
   * Stores the id in extras as its decimal string, so 42L becomes "orderId" = "42".
   */
  class DispatchEvent(val orderId: Long) : NotificationEvent(
    action = "오더배차",
    label = "클릭",
    extras = bundleOf("orderId" to orderId.toString())
  ), Parcelable {
    /**
     * Reads exactly one long, matching the single writeLong in writeToParcel. Changing only one
     * side would shift every later read from the same parcel.
     */
    constructor(parcel: Parcel) : this(parcel.readLong()) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
      parcel.writeLong(orderId)
    }

    override fun describeContents(): Int {
      return 0
    }

    companion object CREATOR : Parcelable.Creator<DispatchEvent> {
      override fun createFromParcel(parcel: Parcel): DispatchEvent {
        return DispatchEvent(parcel)
      }

      override fun newArray(size: Int): Array<DispatchEvent?> {
        return arrayOfNulls(size)
      }
    }
  }

  /**
   * Uses the same single-id layout as DispatchEvent: one long in the parcel and its decimal string
   * under "orderId". Only the action string differs.
   */
  class PickupEvent(val orderId: Long) : NotificationEvent(
    action = "오더픽업",
    label = "클릭",
    extras = bundleOf("orderId" to orderId.toString())
  ), Parcelable {
    constructor(parcel: Parcel) : this(parcel.readLong()) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
      parcel.writeLong(orderId)
    }

    override fun describeContents(): Int {
      return 0
    }

    companion object CREATOR : Parcelable.Creator<PickupEvent> {
      override fun createFromParcel(parcel: Parcel): PickupEvent {
        return PickupEvent(parcel)
      }

      override fun newArray(size: Int): Array<PickupEvent?> {
        return arrayOfNulls(size)
      }
    }
  }

  /**
   * Follows the DispatchEvent layout, and its parcel is one long.
   */
  class CompletedEvent(val orderId: Long) : NotificationEvent(
    action = "오더완료",
    label = "클릭",
    extras = bundleOf("orderId" to orderId.toString())
  ), Parcelable {
    constructor(parcel: Parcel) : this(parcel.readLong()) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
      parcel.writeLong(orderId)
    }

    override fun describeContents(): Int {
      return 0
    }

    companion object CREATOR : Parcelable.Creator<CompletedEvent> {
      override fun createFromParcel(parcel: Parcel): CompletedEvent {
        return CompletedEvent(parcel)
      }

      override fun newArray(size: Int): Array<CompletedEvent?> {
        return arrayOfNulls(size)
      }
    }
  }

  /**
   * Is a separate class from OrderCancelEvent with a different action string, so the two are
   * recorded as distinct actions.
   */
  class DispatchCancelEvent(val orderId: Long) : NotificationEvent(
    action = "오더배차취소",
    label = "클릭",
    extras = bundleOf("orderId" to orderId.toString())
  ), Parcelable {
    constructor(parcel: Parcel) : this(parcel.readLong()) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
      parcel.writeLong(orderId)
    }

    override fun describeContents(): Int {
      return 0
    }

    companion object CREATOR : Parcelable.Creator<DispatchCancelEvent> {
      override fun createFromParcel(parcel: Parcel): DispatchCancelEvent {
        return DispatchCancelEvent(parcel)
      }

      override fun newArray(size: Int): Array<DispatchCancelEvent?> {
        return arrayOfNulls(size)
      }
    }
  }

  /**
   * Uses the same one-long parcel layout as the other single-order events.
   */
  class OrderChangeEvent(val orderId: Long) : NotificationEvent(
    action = "오더변경",
    label = "클릭",
    extras = bundleOf("orderId" to orderId.toString())
  ), Parcelable {
    constructor(parcel: Parcel) : this(parcel.readLong()) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
      parcel.writeLong(orderId)
    }

    override fun describeContents(): Int {
      return 0
    }

    companion object CREATOR : Parcelable.Creator<OrderChangeEvent> {
      override fun createFromParcel(parcel: Parcel): OrderChangeEvent {
        return OrderChangeEvent(parcel)
      }

      override fun newArray(size: Int): Array<OrderChangeEvent?> {
        return arrayOfNulls(size)
      }
    }
  }

  /**
   * Follows the DispatchEvent layout, with its own action string.
   */
  class OrderCancelEvent(val orderId: Long) : NotificationEvent(
    action = "오더취소",
    label = "클릭",
    extras = bundleOf("orderId" to orderId.toString())
  ), Parcelable {
    constructor(parcel: Parcel) : this(parcel.readLong()) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
      parcel.writeLong(orderId)
    }

    override fun describeContents(): Int {
      return 0
    }

    companion object CREATOR : Parcelable.Creator<OrderCancelEvent> {
      override fun createFromParcel(parcel: Parcel): OrderCancelEvent {
        return OrderCancelEvent(parcel)
      }

      override fun newArray(size: Int): Array<OrderCancelEvent?> {
        return arrayOfNulls(size)
      }
    }
  }

  /**
   * Is distinct from OrderReturnEvent below: the two classes carry different action strings but
   * share the same parcel and extras layout.
   */
  class OrderReturnedEvent(val orderId: Long) : NotificationEvent(
    action = "오더배정으로되돌려짐",
    label = "클릭",
    extras = bundleOf("orderId" to orderId.toString())
  ), Parcelable {
    constructor(parcel: Parcel) : this(parcel.readLong()) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
      parcel.writeLong(orderId)
    }

    override fun describeContents(): Int {
      return 0
    }

    companion object CREATOR : Parcelable.Creator<OrderReturnedEvent> {
      override fun createFromParcel(parcel: Parcel): OrderReturnedEvent {
        return OrderReturnedEvent(parcel)
      }

      override fun newArray(size: Int): Array<OrderReturnedEvent?> {
        return arrayOfNulls(size)
      }
    }
  }

  /**
   * Writes one long to the parcel and puts one "orderId" string in extras, like the other
   * single-order events.
   */
  class OrderReturnEvent(val orderId: Long) : NotificationEvent(
    action = "오더반납",
    label = "클릭",
    extras = bundleOf("orderId" to orderId.toString())
  ), Parcelable {
    constructor(parcel: Parcel) : this(parcel.readLong()) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
      parcel.writeLong(orderId)
    }

    override fun describeContents(): Int {
      return 0
    }

    companion object CREATOR : Parcelable.Creator<OrderReturnEvent> {
      override fun createFromParcel(parcel: Parcel): OrderReturnEvent {
        return OrderReturnEvent(parcel)
      }

      override fun newArray(size: Int): Array<OrderReturnEvent?> {
        return arrayOfNulls(size)
      }
    }
  }

  /**
   * Is the last of the single-order events, with the same one-long parcel layout as DispatchEvent.
   */
  class PaymentCancelEvent(val orderId: Long) : NotificationEvent(
    action = "결제취소",
    label = "클릭",
    extras = bundleOf("orderId" to orderId.toString())
  ), Parcelable {
    constructor(parcel: Parcel) : this(parcel.readLong()) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
      parcel.writeLong(orderId)
    }

    override fun describeContents(): Int {
      return 0
    }

    companion object CREATOR : Parcelable.Creator<PaymentCancelEvent> {
      override fun createFromParcel(parcel: Parcel): PaymentCancelEvent {
        return PaymentCancelEvent(parcel)
      }

      override fun newArray(size: Int): Array<PaymentCancelEvent?> {
        return arrayOfNulls(size)
      }
    }
  }

  @Parcelize
  object CashBalanceEvent : NotificationEvent(
    action = "M캐시잔액변경",
    label = "클릭"
  ), Parcelable

  /**
   * Passes no extras, so the event is recorded with only category, action and label.
   */
  @Parcelize
  object CashPolicyEvent : NotificationEvent(
    action = "M캐시조정정책추가",
    label = "클릭"
  ), Parcelable

  @Parcelize
  object ForcedLogoutEvent : NotificationEvent(
    action = "강제로그아웃",
    label = "클릭"
  ), Parcelable
}
