package com.melvarel.agentapp.v3.common.service.analytics

import androidx.core.os.bundleOf
import com.melvarel.agentapp.v3.common.utils.Analytics
import kotlinx.parcelize.Parcelize

/**
 * Order detail events, category "오더상세" like OrderDetailAnalyticsEvent. The order id goes into the
 * params as a String under "orderId".
 */
sealed class OrderDetailEvent(orderId: Long, target: String, action: String) :
    Analytics.Event("오더상세", target, action, null, bundleOf("orderId" to orderId.toString()))

/** 오더상세 - 주소공유 - 클릭 */
@Parcelize
class AddressShareClickEvent(val orderId: Long) : OrderDetailEvent(orderId, "주소공유", "클릭")

/** 오더상세 - 현금결제팝업 - 노출 */
@Parcelize
class CashPaymentDialogEvent(val orderId: Long) : OrderDetailEvent(orderId, "현금결제팝업", "노출")

/** 오더상세 - 배차요청 - 클릭 */
@Parcelize
class ClaimTrackOrderClickEvent(val orderId: Long) : OrderDetailEvent(orderId, "배차요청", "클릭")

/** 오더상세 - 배달완료사진 - 클릭 */
@Parcelize
class DeliveredPhotoClickEvent(val orderId: Long) : OrderDetailEvent(orderId, "배달완료사진", "클릭")

/** 오더상세 - 배달사진촬영메뉴 - 클릭 */
@Parcelize
class DeliveryPhotoShootingMenuClickEvent(val orderId: Long) : OrderDetailEvent(orderId, "배달사진촬영메뉴", "클릭")

/** 오더상세 - 오더포기팝업 - 닫기 */
@Parcelize
class GiveUpDismissedEvent(val orderId: Long) : OrderDetailEvent(orderId, "오더포기팝업", "닫기")

/** 오더상세 - 오더포기 - 클릭 */
@Parcelize
class GiveUpOrderClickEvent(val orderId: Long) : OrderDetailEvent(orderId, "오더포기", "클릭")

/** 오더상세 - KIS카드결제 - 클릭 */
@Parcelize
class KisClickEvent(val orderId: Long) : OrderDetailEvent(orderId, "KIS카드결제", "클릭")

/** 오더상세 - 상태버튼오버레이 - 클릭 */
@Parcelize
class OrderStatusWithButtonOverlayClickEvent(val orderId: Long) : OrderDetailEvent(orderId, "상태버튼오버레이", "클릭")

/** 오더상세 - 결제수단변경 - 클릭 */
@Parcelize
class PaymentChangeClickEvent(val orderId: Long) : OrderDetailEvent(orderId, "결제수단변경", "클릭")

/** 오더상세 - 전화걸기 - 클릭 */
@Parcelize
class PhoneCallButtonClickEvent(val orderId: Long) : OrderDetailEvent(orderId, "전화걸기", "클릭")

/** 오더상세 - 새로고침 - 클릭 */
@Parcelize
class ReloadButtonClickEvent(val orderId: Long) : OrderDetailEvent(orderId, "새로고침", "클릭")
