/*
 * Defines settlement-inquiry analytics events under the group "정산조회", all as singleton objects.
 * Five of them share the name "기간선택" and action "클릭" and differ only in the detail label for the
 * period picked. The other two log a click on "원천징수" or "자세히보기" without detail. Every object is
 * Parcelable with the same scheme: writeToParcel stores the int 1, its creator maps any nonzero
 * int back to the same singleton and zero to null, and CREATOR is exposed as a static field
 * through @JvmField.
 */
package com.melvarel.agentapp.v3.common.service

import android.os.Bundle
import android.os.Parcel
import android.os.Parcelable
import com.melvarel.agentapp.v3.common.utils.Analytics

sealed class SettlementInquiryEvent
/**
 * The constructor is private, so only the objects nested here can extend the class. None of them
 * passes a bundle, so it stays null.
 */
private constructor(name: String, action: String? = null, detail: String? = null, bundle: Bundle? = null) :
    Analytics.Event(
        "정산조회",
        name,
        action,
        detail,
        bundle
    ) {

    // Each period object differs from the others only in its detail string. A new period needs a
    // new object with its own creator and CREATOR field in this same pattern.
    object MonthPeriodEvent : SettlementInquiryEvent("기간선택", "클릭", "한달"), Parcelable {
        class MonthPeriodCreator : Parcelable.Creator<MonthPeriodEvent> {
            /**
             * A nonzero marker returns this singleton, so identity comparisons hold after
             * unparceling. Zero returns null.
             */
            override fun createFromParcel(parcel: Parcel) =
                parcel.readInt().let { if (it != 0) MonthPeriodEvent else null }

            override fun newArray(size: Int): Array<out MonthPeriodEvent?> = arrayOfNulls(size)
        }

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            // Writes only a marker, since the object has no state. The creator just needs a
            // nonzero value to recognize it.
            parcel.writeInt(1)
        }

        override fun describeContents(): Int = 0
        @JvmField
        val CREATOR: Parcelable.Creator<MonthPeriodEvent> = MonthPeriodCreator()
    }

    object TodayPeriodEvent : SettlementInquiryEvent("기간선택", "클릭", "오늘"), Parcelable {
        class TodayPeriodCreator : Parcelable.Creator<TodayPeriodEvent> {
            override fun createFromParcel(parcel: Parcel) =
                parcel.readInt().let { if (it != 0) TodayPeriodEvent else null }

            override fun newArray(size: Int): Array<out TodayPeriodEvent?> = arrayOfNulls(size)
        }
        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeInt(1)
        }

        override fun describeContents(): Int = 0
        @JvmField
        val CREATOR: Parcelable.Creator<TodayPeriodEvent> = TodayPeriodCreator()
    }

    object YesterdayPeriodEvent : SettlementInquiryEvent("기간선택", "클릭", "어제"), Parcelable {
        class YesterdayPeriodCreator : Parcelable.Creator<YesterdayPeriodEvent> {
            override fun createFromParcel(parcel: Parcel) =
                parcel.readInt().let { if (it != 0) YesterdayPeriodEvent else null }

            override fun newArray(size: Int): Array<out YesterdayPeriodEvent?> = arrayOfNulls(size)
        }
        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeInt(1)
        }

        override fun describeContents(): Int = 0
        @JvmField
        val CREATOR: Parcelable.Creator<YesterdayPeriodEvent> = YesterdayPeriodCreator()
    }

    object WeekPeriodEvent : SettlementInquiryEvent("기간선택", "클릭", "일주일"), Parcelable {
        class WeekPeriodCreator : Parcelable.Creator<WeekPeriodEvent> {
            override fun createFromParcel(parcel: Parcel) =
                parcel.readInt().let { if (it != 0) WeekPeriodEvent else null }

            override fun newArray(size: Int): Array<out WeekPeriodEvent?> = arrayOfNulls(size)
        }
        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeInt(1)
        }

        override fun describeContents(): Int = 0
        @JvmField
        val CREATOR: Parcelable.Creator<WeekPeriodEvent> = WeekPeriodCreator()
    }

    // The custom period is logged with the detail "사용자설정". The chosen dates themselves are not
    // part of this event or its parcel form.
    object CustomPeriodEvent : SettlementInquiryEvent("기간선택", "클릭", "사용자설정"), Parcelable {
        class CustomPeriodCreator : Parcelable.Creator<CustomPeriodEvent> {
            override fun createFromParcel(parcel: Parcel) =
                parcel.readInt().let { if (it != 0) CustomPeriodEvent else null }

            override fun newArray(size: Int): Array<out CustomPeriodEvent?> = arrayOfNulls(size)
        }
        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeInt(1)
        }

        override fun describeContents(): Int = 0
        @JvmField
        val CREATOR: Parcelable.Creator<CustomPeriodEvent> = CustomPeriodCreator()
    }

    // Logged under its own name rather than as a "기간선택" detail, so analytics keeps it apart from
    // the period choices.
    object WithholdingTaxEvent : SettlementInquiryEvent("원천징수", "클릭"), Parcelable {
        class WithholdingTaxCreator : Parcelable.Creator<WithholdingTaxEvent> {
            override fun createFromParcel(parcel: Parcel) =
                parcel.readInt().let { if (it != 0) WithholdingTaxEvent else null }

            override fun newArray(size: Int): Array<out WithholdingTaxEvent?> = arrayOfNulls(size)
        }
        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeInt(1)
        }

        override fun describeContents(): Int = 0
        @JvmField
        val CREATOR: Parcelable.Creator<WithholdingTaxEvent> = WithholdingTaxCreator()
    }

    // As with WithholdingTaxEvent, detail and bundle stay null, so only the group, name and action
    // identify this click.
    object DetailViewEvent : SettlementInquiryEvent("자세히보기", "클릭"), Parcelable {
        class DetailViewCreator : Parcelable.Creator<DetailViewEvent> {
            override fun createFromParcel(parcel: Parcel) =
                parcel.readInt().let { if (it != 0) DetailViewEvent else null }

            override fun newArray(size: Int): Array<out DetailViewEvent?> = arrayOfNulls(size)
        }

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeInt(1)
        }

        override fun describeContents(): Int = 0
        @JvmField
        val CREATOR: Parcelable.Creator<DetailViewEvent> = DetailViewCreator()
    }
}
