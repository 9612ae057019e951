/*
 * Contract for looking up the Kotlin property references of a screen's state type S. Shared code
 * can then read counts, urgency factories, Double values, the pick-up delay and an enabled flag
 * from either the auto or the manual state without knowing which one it has.
 */
package com.melvarel.agentapp.v3.component.order.list.container.common;

import com.melvarel.agentapp.v3.common.model.OrderUrgency;
import com.melvarel.agentapp.v3.common.model.PickUpDelayTime;

import kotlin.reflect.KProperty1;

@SuppressWarnings({"MethodParamName", "FileCanBeAnnotatedByPublicElements"})
public interface MiviRioStateProperties<S extends MiviRioState> {
    KProperty1<S, Integer> getPendingCount();

    KProperty1<S, Double> getDistance();

    KProperty1<S, PickUpDelayTime> getPickUpDelayTime();

    KProperty1<S, Double> getLatitude();

    KProperty1<S, OrderUrgency.Factory> getUrgencyFactory();

    KProperty1<S, Boolean> isEnabled();

    KProperty1<S, Integer> getInProgressCount();

    KProperty1<S, Integer> getAssignedCount();

    KProperty1<S, Integer> getCompletedCount();

    KProperty1<S, OrderUrgency.Factory> getUrgencyFilter();
}
