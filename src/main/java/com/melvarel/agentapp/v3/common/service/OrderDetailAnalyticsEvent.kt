/*
 * Defines the order detail screen's analytics events under category 오더상세. Every event takes an
 * order id, and the superclass call turns it into an extras bundle keyed orderId as a decimal
 * String, merged with any bundle the subclass passes. Target, action and detail are fixed per
 * subclass. Each subclass hand-writes Parcelable by writing only its long id. Its companion
 * CREATOR rebuilds the event through the constructor, so the fixed strings and extras are computed
 * again rather than read from the parcel.
 */
package com.melvarel.agentapp.v3.common.service

import android.os.Bundle
import android.os.Parcel
import android.os.Parcelable
import androidx.core.os.bundleOf
import com.melvarel.agentapp.v3.common.utils.Analytics

/**
 * todo: 신규 애널리틱스 이벤트는 여기에 추가해주세요.
 */
sealed class OrderDetailAnalyticsEvent(orderId: Long,
                                  target: String,
                                  action: String? = null,
                                  detail: String? = null,
                                  bundle: Bundle? = null) : Analytics.Event("오더상세", target, action, detail, bundleOf("orderId" to orderId.toString()).apply {
  /**
   * Extras are copied after "orderId", so an extra bundle with its own "orderId" key replaces the
   * id set here. The id is stored as a String, e.g. 1234L becomes "1234", so readers must use
   * getString, not getLong.
   */
  bundle?.let { putAll(it) }
}) {

  /**
   * 오더상세 - 오더번호 - 롱클릭
   */
  class OrderNumberClickEvent(private val orderId: Long) :
      OrderDetailAnalyticsEvent(orderId, "오더번호", "롱클릭") {
    /**
     * Returns 0 because the parcel holds a single long and no file descriptor.
     */
    override fun describeContents() = 0
    override fun writeToParcel(dest: Parcel, flags: Int) {
      // Only the id is parceled. Target and action are constants of this subclass, so the
      // constructor rebuilds them from the id alone. Any field added to an event must be written
      // here and read back in createFromParcel in the same order.
      dest.writeLong(orderId)
    }

    /**
     * Android finds the creator through a static field named CREATOR, which a companion object
     * with this exact name provides. Renaming it makes unparceling fail.
     */
    companion object CREATOR : Parcelable.Creator<OrderNumberClickEvent> {
      /**
       * Reads the one long written by writeToParcel. It must stay in step with that write.
       */
      override fun createFromParcel(parcel: Parcel) = OrderNumberClickEvent(parcel.readLong())
      /**
       * Slots start as null and are filled by the caller.
       */
      override fun newArray(size: Int) = arrayOfNulls<OrderNumberClickEvent>(size)
    }
  }

  /**
   * 오더상세 - 결제내역 - 클릭
   */
  class PaymentHistoryClickEvent(private val orderId: Long) :
      OrderDetailAnalyticsEvent(orderId, "결제내역", "클릭") {
    /**
     * Uses the same one-long layout as OrderNumberClickEvent. Id 42 writes 42 and reads back as
     * PaymentHistoryClickEvent(42), whose extras again hold orderId "42".
     */
    override fun describeContents() = 0
    override fun writeToParcel(dest: Parcel, flags: Int) {
      dest.writeLong(orderId)
    }

    /**
     * Each createFromParcel builds a new event and a new extras bundle. Unlike the login and
     * licence creators, there is no shared instance to hand back.
     */
    companion object CREATOR : Parcelable.Creator<PaymentHistoryClickEvent> {
      override fun createFromParcel(parcel: Parcel) = PaymentHistoryClickEvent(parcel.readLong())
      override fun newArray(size: Int) = arrayOfNulls<PaymentHistoryClickEvent>(size)
    }
  }

  /**
   * 오더상세 - 지도 - 클릭
   */
  class MapClickEvent(private val orderId: Long) :
      OrderDetailAnalyticsEvent(orderId, "지도", "클릭") {
    /**
     * The private orderId is the only copy this subclass can read. The superclass takes orderId as
     * a plain constructor parameter and keeps no property for it.
     */
    override fun describeContents() = 0
    override fun writeToParcel(dest: Parcel, flags: Int) {
      dest.writeLong(orderId)
    }

    companion object CREATOR : Parcelable.Creator<MapClickEvent> {
      /**
       * Nothing checks the id, so 0 or -1 round-trips unchanged and is logged as "0" or "-1".
       */
      override fun createFromParcel(parcel: Parcel) = MapClickEvent(parcel.readLong())
      override fun newArray(size: Int) = arrayOfNulls<MapClickEvent>(size)
    }
  }

  /**
   * 오더상세 - 오더이력 - 클릭
   */
  class OrderHistoryClickEvent(private val orderId: Long) :
      OrderDetailAnalyticsEvent(orderId, "오더이력", "클릭") {
    /**
     * Target 오더이력 with action 클릭; like most events here it has no detail and adds no bundle of its
     * own.
     */
    override fun describeContents() = 0
    override fun writeToParcel(dest: Parcel, flags: Int) {
      dest.writeLong(orderId)
    }

    companion object CREATOR : Parcelable.Creator<OrderHistoryClickEvent> {
      override fun createFromParcel(parcel: Parcel) = OrderHistoryClickEvent(parcel.readLong())
      override fun newArray(size: Int) = arrayOfNulls<OrderHistoryClickEvent>(size)
    }
  }

  /**
   * 오더상세 - 오더잡기 - 클릭
   */
  class OrderAcceptClickEvent(private val orderId: Long) :
      OrderDetailAnalyticsEvent(orderId, "오더잡기", "클릭") {
    /**
     * Shares target 오더잡기 and action 클릭 with OrderAcceptFromOverlayEvent, and only that event's
     * from extra tells the overlay tap apart.
     */
    override fun describeContents() = 0
    override fun writeToParcel(dest: Parcel, flags: Int) {
      dest.writeLong(orderId)
    }

    companion object CREATOR : Parcelable.Creator<OrderAcceptClickEvent> {
      override fun createFromParcel(parcel: Parcel) = OrderAcceptClickEvent(parcel.readLong())
      override fun newArray(size: Int) = arrayOfNulls<OrderAcceptClickEvent>(size)
    }
  }

  /**
   * 오더상세 - 오더잡기오버레이 - 노출
   */
  class OrderAcceptOverlayExposeEvent(private val orderId: Long) :
      OrderDetailAnalyticsEvent(orderId, "오더잡기오버레이", "노출") {
    /**
     * Action 노출 makes this the only event here whose action is neither 클릭 nor 롱클릭.
     */
    override fun describeContents() = 0
    override fun writeToParcel(dest: Parcel, flags: Int) {
      dest.writeLong(orderId)
    }

    companion object CREATOR : Parcelable.Creator<OrderAcceptOverlayExposeEvent> {
      override fun createFromParcel(parcel: Parcel) = OrderAcceptOverlayExposeEvent(parcel.readLong())
      override fun newArray(size: Int) = arrayOfNulls<OrderAcceptOverlayExposeEvent>(size)
    }
  }

  /**
   * 오더상세 - 오더잡기 - 클릭 - from 오버레이
   */
  class OrderAcceptFromOverlayEvent(private val orderId: Long) :
      OrderDetailAnalyticsEvent(orderId, "오더잡기", "클릭", detail = null, bundle = bundleOf("from" to "오버레이")) {
    /**
     * With id 5, the extras end up as orderId "5" plus from "오버레이", and the detail stays null.
     */
    override fun describeContents() = 0
    override fun writeToParcel(dest: Parcel, flags: Int) {
      // The "from" extra is not written to the parcel. The constructor adds it again when the
      // event is recreated, so it survives a round trip.
      dest.writeLong(orderId)
    }

    /**
     * The overlay extra comes back only because createFromParcel goes through this class's own
     * constructor; building the superclass with the id alone would drop it.
     */
    companion object CREATOR : Parcelable.Creator<OrderAcceptFromOverlayEvent> {
      override fun createFromParcel(parcel: Parcel) = OrderAcceptFromOverlayEvent(parcel.readLong())
      override fun newArray(size: Int) = arrayOfNulls<OrderAcceptFromOverlayEvent>(size)
    }
  }

  /**
   * 오더상세 - 문자보내기 - 클릭
   */
  class SmsSendClickEvent(private val orderId: Long) :
      OrderDetailAnalyticsEvent(orderId, "문자보내기", "클릭") {
    /**
     * Target 문자보내기. Like every subclass here, describeContents returns 0 and the parcel holds a
     * single long.
     */
    override fun describeContents() = 0
    override fun writeToParcel(dest: Parcel, flags: Int) {
      dest.writeLong(orderId)
    }

    companion object CREATOR : Parcelable.Creator<SmsSendClickEvent> {
      override fun createFromParcel(parcel: Parcel) = SmsSendClickEvent(parcel.readLong())
      override fun newArray(size: Int) = arrayOfNulls<SmsSendClickEvent>(size)
    }
  }

  /**
   * 오더상세 - 설정 - 클릭
   */
  class SettingsClickEvent(private val orderId: Long) :
      OrderDetailAnalyticsEvent(orderId, "설정", "클릭") {
    /**
     * Target 설정 with action 클릭. The id passed here becomes the orderId string in the extras
     * bundle.
     */
    override fun describeContents() = 0
    override fun writeToParcel(dest: Parcel, flags: Int) {
      dest.writeLong(orderId)
    }

    companion object CREATOR : Parcelable.Creator<SettingsClickEvent> {
      override fun createFromParcel(parcel: Parcel) = SettingsClickEvent(parcel.readLong())
      override fun newArray(size: Int) = arrayOfNulls<SettingsClickEvent>(size)
    }
  }

  /**
   * 오더상세 - 완료 - 클릭
   */
  class CompleteClickEvent(private val orderId: Long) :
      OrderDetailAnalyticsEvent(orderId, "완료", "클릭") {
    /**
     * Target 완료 with action 클릭. The parcel layout is the shared single long, read back by the
     * creator below.
     */
    override fun describeContents() = 0
    override fun writeToParcel(dest: Parcel, flags: Int) {
      dest.writeLong(orderId)
    }

    companion object CREATOR : Parcelable.Creator<CompleteClickEvent> {
      override fun createFromParcel(parcel: Parcel) = CompleteClickEvent(parcel.readLong())
      override fun newArray(size: Int) = arrayOfNulls<CompleteClickEvent>(size)
    }
  }

  /**
   * 오더상세 - 픽업 - 클릭
   */
  class PickupClickEvent(private val orderId: Long) :
      OrderDetailAnalyticsEvent(orderId, "픽업", "클릭") {
    /**
     * Target 픽업 is distinct from the 픽업조정 target of PickupAdjustClickEvent, so the two taps are
     * logged under different targets.
     */
    override fun describeContents() = 0
    override fun writeToParcel(dest: Parcel, flags: Int) {
      dest.writeLong(orderId)
    }

    companion object CREATOR : Parcelable.Creator<PickupClickEvent> {
      override fun createFromParcel(parcel: Parcel) = PickupClickEvent(parcel.readLong())
      override fun newArray(size: Int) = arrayOfNulls<PickupClickEvent>(size)
    }
  }

  /**
   * 오더상세 - 픽업조정 - 클릭
   */
  class PickupAdjustClickEvent(private val orderId: Long) :
      OrderDetailAnalyticsEvent(orderId, "픽업조정", "클릭") {
    /**
     * Target 픽업조정. Keep this string unchanged to stay apart from PickupClickEvent's 픽업 target.
     */
    override fun describeContents() = 0
    override fun writeToParcel(dest: Parcel, flags: Int) {
      dest.writeLong(orderId)
    }

    companion object CREATOR : Parcelable.Creator<PickupAdjustClickEvent> {
      override fun createFromParcel(parcel: Parcel) = PickupAdjustClickEvent(parcel.readLong())
      override fun newArray(size: Int) = arrayOfNulls<PickupAdjustClickEvent>(size)
    }
  }

  /**
   * 오더상세 - 배송장소저장 - 클릭
   */
  class DeliveryPlaceSaveEvent(private val orderId: Long) :
      OrderDetailAnalyticsEvent(orderId, "배송장소저장", "클릭") {
    /**
     * Target 배송장소저장 with action 클릭, parcelled as the order id alone.
     */
    override fun describeContents() = 0
    override fun writeToParcel(dest: Parcel, flags: Int) {
      dest.writeLong(orderId)
    }

    companion object CREATOR : Parcelable.Creator<DeliveryPlaceSaveEvent> {
      override fun createFromParcel(parcel: Parcel) = DeliveryPlaceSaveEvent(parcel.readLong())
      override fun newArray(size: Int) = arrayOfNulls<DeliveryPlaceSaveEvent>(size)
    }
  }

  /**
   * 오더상세 - 추가요금세부내역 - 클릭
   */
  class ExtraChargeDetailClickEvent(private val orderId: Long) :
      OrderDetailAnalyticsEvent(orderId, "추가요금세부내역", "클릭") {
    /**
     * Target 추가요금세부내역 with action 클릭; no detail or extra bundle beyond orderId.
     */
    override fun describeContents() = 0
    override fun writeToParcel(dest: Parcel, flags: Int) {
      dest.writeLong(orderId)
    }

    companion object CREATOR : Parcelable.Creator<ExtraChargeDetailClickEvent> {
      override fun createFromParcel(parcel: Parcel) = ExtraChargeDetailClickEvent(parcel.readLong())
      override fun newArray(size: Int) = arrayOfNulls<ExtraChargeDetailClickEvent>(size)
    }
  }

  /**
   * 오더상세 - 변경내역확인 - 클릭
   */
  class ChangeHistoryCheckClickEvent(private val orderId: Long) :
      OrderDetailAnalyticsEvent(orderId, "변경내역확인", "클릭") {
    /**
     * Target 변경내역확인 with action 클릭, parcelled and rebuilt from the id like the others.
     */
    override fun describeContents() = 0
    override fun writeToParcel(dest: Parcel, flags: Int) {
      dest.writeLong(orderId)
    }

    companion object CREATOR : Parcelable.Creator<ChangeHistoryCheckClickEvent> {
      override fun createFromParcel(parcel: Parcel) = ChangeHistoryCheckClickEvent(parcel.readLong())
      override fun newArray(size: Int) = arrayOfNulls<ChangeHistoryCheckClickEvent>(size)
    }
  }

  /**
   * 오더상세 - 배송메시지 표시 - 클릭
   */
  class DeliveryMessageDisplayEvent(private val orderId: Long) :
      OrderDetailAnalyticsEvent(orderId, "배송메시지표시", "클릭") {
    /**
     * The logged target is 배송메시지표시, without the space that appears in the class comment.
     */
    override fun describeContents() = 0
    override fun writeToParcel(dest: Parcel, flags: Int) {
      dest.writeLong(orderId)
    }

    companion object CREATOR : Parcelable.Creator<DeliveryMessageDisplayEvent> {
      override fun createFromParcel(parcel: Parcel) = DeliveryMessageDisplayEvent(parcel.readLong())
      override fun newArray(size: Int) = arrayOfNulls<DeliveryMessageDisplayEvent>(size)
    }
  }

  /**
   * 오더상세 - 사진촬영 - 클릭 - 사진필수팝업
   */
  class PhotoCaptureEvent(private val orderId: Long) : OrderDetailAnalyticsEvent(
      orderId = orderId,
      target = "사진촬영",
      action = "클릭",
      detail = "사진필수팝업") {

    /**
     * The detail "사진필수팝업" is not parceled. It is fixed in the superclass call, so the id alone
     * restores the full event.
     */
    override fun describeContents() = 0

    /**
     * Detail 사진필수팝업 makes this the only event here with a non-null detail string.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
      dest.writeLong(orderId)
    }

    companion object CREATOR : Parcelable.Creator<PhotoCaptureEvent> {
      override fun createFromParcel(parcel: Parcel) = PhotoCaptureEvent(parcel.readLong())
      override fun newArray(size: Int) = arrayOfNulls<PhotoCaptureEvent>(size)
    }
  }

  /**
   * 오더상세 - 과적및배송가이드 - 클릭
   */
  class OverloadGuideClickEvent(private val orderId: Long) :
      OrderDetailAnalyticsEvent(orderId, "과적및배송가이드", "클릭") {
    /**
     * Target 과적및배송가이드 with action 클릭; the creator rebuilds it from the single long.
     */
    override fun describeContents() = 0
    override fun writeToParcel(dest: Parcel, flags: Int) {
      dest.writeLong(orderId)
    }

    companion object CREATOR : Parcelable.Creator<OverloadGuideClickEvent> {
      override fun createFromParcel(parcel: Parcel) = OverloadGuideClickEvent(parcel.readLong())
      override fun newArray(size: Int) = arrayOfNulls<OverloadGuideClickEvent>(size)
    }
  }

  /**
   * 오더상세 - 결제 - 클릭
   */
  class PaymentClickEvent(private val orderId: Long) :
      OrderDetailAnalyticsEvent(orderId, "결제", "클릭") {
    /**
     * Target 결제. The cash, card and split events below use their own targets, so each payment
     * choice is logged separately from this one.
     */
    override fun describeContents() = 0
    override fun writeToParcel(dest: Parcel, flags: Int) {
      dest.writeLong(orderId)
    }

    companion object CREATOR : Parcelable.Creator<PaymentClickEvent> {
      override fun createFromParcel(parcel: Parcel) = PaymentClickEvent(parcel.readLong())
      override fun newArray(size: Int) = arrayOfNulls<PaymentClickEvent>(size)
    }
  }

  /**
   * 오더상세 - 현금결제 - 클릭
   */
  class CashPaymentClickEvent(private val orderId: Long) :
      OrderDetailAnalyticsEvent(orderId, "현금결제", "클릭") {
    /**
     * Target 현금결제 with action 클릭, sharing the single-long parcel layout.
     */
    override fun describeContents() = 0
    override fun writeToParcel(dest: Parcel, flags: Int) {
      dest.writeLong(orderId)
    }

    companion object CREATOR : Parcelable.Creator<CashPaymentClickEvent> {
      override fun createFromParcel(parcel: Parcel) = CashPaymentClickEvent(parcel.readLong())
      override fun newArray(size: Int) = arrayOfNulls<CashPaymentClickEvent>(size)
    }
  }

  /**
   * 오더상세 - 카드결제 - 클릭
   */
  class CardPaymentClickEvent(private val orderId: Long) :
      OrderDetailAnalyticsEvent(orderId, "카드결제", "클릭") {
    /**
     * Target 카드결제 with action 클릭, sharing the single-long parcel layout.
     */
    override fun describeContents() = 0
    override fun writeToParcel(dest: Parcel, flags: Int) {
      dest.writeLong(orderId)
    }

    companion object CREATOR : Parcelable.Creator<CardPaymentClickEvent> {
      override fun createFromParcel(parcel: Parcel) = CardPaymentClickEvent(parcel.readLong())
      override fun newArray(size: Int) = arrayOfNulls<CardPaymentClickEvent>(size)
    }
  }

  /**
   * 오더상세 - 분할결제 - 클릭
   */
  class SplitPaymentClickEvent(private val orderId: Long) :
      OrderDetailAnalyticsEvent(orderId, "분할결제", "클릭") {
    /**
     * Target 분할결제 with action 클릭. writeToParcel and createFromParcel must both stay a single long.
     */
    override fun describeContents() = 0
    override fun writeToParcel(dest: Parcel, flags: Int) {
      dest.writeLong(orderId)
    }

    /**
     * Reads the id and passes it through the constructor, which rebuilds target 분할결제, action 클릭
     * and the orderId extra.
     */
    companion object CREATOR : Parcelable.Creator<SplitPaymentClickEvent> {
      override fun createFromParcel(parcel: Parcel) = SplitPaymentClickEvent(parcel.readLong())
      override fun newArray(size: Int) = arrayOfNulls<SplitPaymentClickEvent>(size)
    }
  }

}
