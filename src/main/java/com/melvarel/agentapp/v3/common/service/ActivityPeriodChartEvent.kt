/*
 * Defines a closed set of analytics events for the period chart, each a parameterless singleton
 * that forwards fixed strings to Analytics.Event. The constructor maps type to event, action to
 * label and unit to value under one fixed category. No subclass passes a bundle, so params stays
 * null for all of them. Each object is also Parcelable through @Parcelize, so it can be put into a
 * Bundle or Intent.
 */
package com.melvarel.agentapp.v3.common.service

import android.os.Bundle
import android.os.Parcelable

import com.melvarel.agentapp.v3.common.utils.Analytics
import kotlinx.android.parcel.Parcelize

/**
 * Parameters are renamed on the way to the base: type becomes event, action becomes label, unit
 * becomes value and bundle becomes params. The defaults let subclasses pass fewer than four
 * arguments.
 */
sealed class ActivityPeriodChartEvent(
    type: String,
    action: String? = null,
    unit: String? = null,
    bundle: Bundle? = null
) : Analytics.Event(
    category = "활동조회_기간차트",
    event = type,
    label = action,
    value = unit,
    params = bundle
) {
    /**
     * The three period-unit objects share type and action and differ only in unit, so unit is what
     * tells them apart in reports.
     */
    @Parcelize
    object DailyUnitEvent :
        ActivityPeriodChartEvent("기간선택", "적용", "일단위"),
        Parcelable

    @Parcelize
    object WeeklyUnitEvent :
        ActivityPeriodChartEvent("기간선택", "적용", "주단위"),
        Parcelable

    @Parcelize
    object MonthlyUnitEvent :
        ActivityPeriodChartEvent("기간선택", "적용", "월단위"),
        Parcelable

    /**
     * All guide objects share the same type and action; each one is distinguished only by its unit
     * string.
     */
    @Parcelize
    object GuideActiveDaysEvent :
        ActivityPeriodChartEvent("가이드", "클릭", "활동일수"),
        Parcelable

    @Parcelize
    object GuideOrderCompleteCountEvent :
        ActivityPeriodChartEvent("가이드", "클릭", "오더완료건수"),
        Parcelable

    @Parcelize
    object GuidePickupRequestCountEvent :
        ActivityPeriodChartEvent("가이드", "클릭", "픽업요청초과오더건수"),
        Parcelable

    @Parcelize
    object GuidePostPickupAvgTimeEvent :
        ActivityPeriodChartEvent("가이드", "클릭", "배정후픽업평균시간"),
        Parcelable

    @Parcelize
    object GuidePickupCompleteAvgTimeEvent :
        ActivityPeriodChartEvent("가이드", "클릭", "픽업후완료평균시간"),
        Parcelable

    @Parcelize
    object GuideAvgDistanceEvent :
        ActivityPeriodChartEvent("가이드", "클릭", "오더평균거리"),
        Parcelable

    @Parcelize
    object GuideCumulativeDistanceEvent :
        ActivityPeriodChartEvent("가이드", "클릭", "오더누적거리"),
        Parcelable

    @Parcelize
    object GuidePickupRequestTimeEvent :
        ActivityPeriodChartEvent("가이드", "클릭", "픽업요청시간달성"),
        Parcelable

    @Parcelize
    object GuideAcceptComplete20MinEvent :
        ActivityPeriodChartEvent("가이드", "클릭", "접수후픽업20분달성"),
        Parcelable

    @Parcelize
    object GuideAcceptComplete40MinEvent :
        ActivityPeriodChartEvent("가이드", "클릭", "접수후완료40분달성"),
        Parcelable
}
