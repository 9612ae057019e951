/*
 * Defines a closed set of analytics events for the daily chart. Each one passes the fixed name
 * "활동조회_일별차트" to Analytics.Event, with category "가이드", action "클릭" and a label naming the metric
 * that was tapped. Every subclass has a private constructor, so its only object is the `instance`
 * held in its CREATOR companion. Parceling writes just a marker int, and unparceling hands back
 * that same instance, so no field data crosses the parcel.
 */
package com.melvarel.agentapp.v3.common.service

import android.os.Bundle
import android.os.Parcel
import android.os.Parcelable

import com.melvarel.agentapp.v3.common.utils.Analytics

/**
 * The private constructor lets only the nested subclasses extend this class; action, label and
 * bundle default to null, and none of the subclasses here passes a bundle.
 */
sealed class DailyChartEvent private constructor(
    category: String,
    action: String? = null,
    label: String? = null,
    bundle: Bundle? = null
) : Analytics.Event("활동조회_일별차트", category, action, label, bundle) {
    // 가이드 > 클릭 > 오더완료건수
    class OrderCompletionCount private constructor() : DailyChartEvent("가이드", "클릭", "오더완료건수") {
        override fun describeContents() = 0
        /**
         * Writes 1 as a presence marker; the event has no fields of its own, so the marker is its
         * whole parcel form.
         */
        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeInt(1)
        }

        /**
         * Naming the companion CREATOR makes Kotlin emit a static CREATOR field, which Android's
         * Parcelable lookup requires.
         */
        companion object CREATOR : Parcelable.Creator<OrderCompletionCount?> {
            override fun createFromParcel(parcel: Parcel): OrderCompletionCount? {
                // A nonzero marker yields the shared instance, so reference equality survives a
                // round trip; a zero marker yields null, which is why the Creator is typed
                // nullable.
                return if (parcel.readInt() != 0) instance else null
            }

            override fun newArray(size: Int): Array<OrderCompletionCount?> {
                return arrayOfNulls(size)
            }

            @JvmField
            val instance: OrderCompletionCount = OrderCompletionCount()
        }
    }

    // 가이드 > 클릭 > 평균시간
    class AverageTime private constructor() : DailyChartEvent("가이드", "클릭", "평균시간") {
        override fun describeContents() = 0
        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeInt(1)
        }

        companion object CREATOR : Parcelable.Creator<AverageTime?> {
            override fun createFromParcel(parcel: Parcel): AverageTime? {
                return if (parcel.readInt() != 0) instance else null
            }

            override fun newArray(size: Int): Array<AverageTime?> {
                return arrayOfNulls(size)
            }

            /**
             * Built once when the companion initializes, and exposed to Java as a plain static
             * field.
             */
            @JvmField
            val instance: AverageTime = AverageTime()
        }
    }

    // 가이드 > 클릭 > 오더거리
    class OrderDistance private constructor() : DailyChartEvent("가이드", "클릭", "오더거리") {
        override fun describeContents() = 0
        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeInt(1)
        }

        companion object CREATOR : Parcelable.Creator<OrderDistance?> {
            override fun createFromParcel(parcel: Parcel): OrderDistance? {
                return if (parcel.readInt() != 0) instance else null
            }

            override fun newArray(size: Int): Array<OrderDistance?> {
                return arrayOfNulls(size)
            }

            @JvmField
            val instance: OrderDistance = OrderDistance()
        }
    }

    // 가이드 > 클릭 > 목표달성건수
    class GoalAchievedCount private constructor() : DailyChartEvent("가이드", "클릭", "목표달성건수") {
        override fun describeContents() = 0
        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeInt(1)
        }

        companion object CREATOR : Parcelable.Creator<GoalAchievedCount?> {
            override fun createFromParcel(parcel: Parcel): GoalAchievedCount? {
                return if (parcel.readInt() != 0) instance else null
            }

            override fun newArray(size: Int): Array<GoalAchievedCount?> {
                return arrayOfNulls(size)
            }

            @JvmField
            val instance: GoalAchievedCount = GoalAchievedCount()
        }
    }
}
