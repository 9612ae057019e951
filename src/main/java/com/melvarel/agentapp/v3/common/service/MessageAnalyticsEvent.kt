/*
 * Defines the two analytics events of the message-sending popup; both share one fixed category and
 * each is Parcelable. A selected message is carried in the extras and is the only field written to
 * the parcel. The cancel event is a singleton whose parcel holds just a marker.
 */
package com.melvarel.agentapp.v3.common.service

import android.os.Bundle
import android.os.Parcel
import android.os.Parcelable
import android.text.TextUtils
import com.melvarel.agentapp.v3.common.utils.Analytics

/**
 * 문자보내기 팝업 이벤트
 * 액션: 확인, 취소
 */
sealed class MessageAnalyticsEvent private constructor(
  action: String,
  label: String? = null,
  value: String? = null,
  extras: Bundle? = null
) : Analytics.Event(
  category = "문자보내기팝업",
  event = action,
  label = label,
  value = value,
  params = extras
) {

  class SelectedMessageEvent(
    private val selectedKey: CharSequence
  ) : MessageAnalyticsEvent(
    action = "확인",
    label = "클릭",
    extras = androidx.core.os.bundleOf("selectedMessage" to selectedKey)
  ) {

    override fun describeContents(): Int {
      return 0
    }

    override fun writeToParcel(
      parcel: Parcel,
      flags: Int
    ) {
      // Only the key is written; action, label and extras are rebuilt by the constructor when
      // CREATOR reads it back.
      TextUtils.writeToParcel(selectedKey, parcel, 0)
    }

    companion object CREATOR : Parcelable.Creator<SelectedMessageEvent> {

      override fun createFromParcel(parcel: Parcel) = SelectedMessageEvent(
        TextUtils.CHAR_SEQUENCE_CREATOR.createFromParcel(parcel)
      )

      override fun newArray(size: Int): Array<SelectedMessageEvent?> {
        return arrayOfNulls(size)
      }
    }
  }

  object CancelEvent : MessageAnalyticsEvent(
    action = "취소",
    label = "클릭"
  ) {

    override fun describeContents(): Int {
      return 0
    }

    override fun writeToParcel(
      parcel: Parcel,
      flags: Int
    ) {
      // Writes a non-zero marker; CancelEventCreator returns the singleton for it and null for a
      // zero.
      parcel.writeInt(1)
    }

    /**
     * Exposed as a JVM static field named CREATOR, which the Parcelable mechanism looks up by
     * reflection.
     */
    @JvmField
    val CREATOR = CancelEventCreator

    object CancelEventCreator : Parcelable.Creator<CancelEvent?> {
      override fun createFromParcel(parcel: Parcel): CancelEvent? {
        return if (parcel.readInt() != 0) CancelEvent else null
      }

      override fun newArray(size: Int): Array<CancelEvent?> {
        return arrayOfNulls(size)
      }
    }
  }
}
