/*
 * Declares sealed analytics events for announcements, each passing a fixed category and its own
 * action, name and parameters to Analytics.Event. AnnouncementClick puts the clicked id into the
 * bundle as a string. It is Parcelable by writing only that id, so a parcel round trip rebuilds
 * the event through its constructor.
 */
package com.melvarel.agentapp.v3.common.service

import android.os.Bundle
import android.os.Parcel
import android.os.Parcelable
import androidx.core.os.bundleOf
import com.melvarel.agentapp.v3.common.utils.Analytics

sealed class AnnouncementEvent(
  action: String,
  name: String? = null,
  target: String? = null,
  params: Bundle? = null
) : Analytics.Event("공지사항목록", action, name, target, params) {

  class AnnouncementClick(private val announcementId: Long) :
    AnnouncementEvent(
      "공지사항",
      name = "클릭",
      params = bundleOf("announcementId" to announcementId.toString())
    ) {
    override fun describeContents(): Int = 0

    override fun writeToParcel(parcel: Parcel, i: Int) {
      parcel.writeLong(announcementId)
    }

    /**
     * Reads back the single long that writeToParcel wrote; reads must stay in the same order as
     * writes.
     */
    class AnnouncementClickCreator : Parcelable.Creator<AnnouncementClick> {
      override fun createFromParcel(parcel: Parcel): AnnouncementClick {
        return AnnouncementClick(parcel.readLong())
      }

      override fun newArray(size: Int): Array<AnnouncementClick?> = arrayOfNulls(size)
    }

    companion object {
      @JvmField
      val CREATOR: Parcelable.Creator<AnnouncementClick> = AnnouncementClickCreator()
    }
  }
}
