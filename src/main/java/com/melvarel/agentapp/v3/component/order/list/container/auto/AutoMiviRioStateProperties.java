/*
 * Singleton that hands callers typed on MiviRioStateProperties the Kotlin property references for
 * reading fields of the auto screen's State. A static initializer fills ten KProperty1 fields
 * once, when the class loads, from the INSTANCE objects of property classes. Every getter returns
 * one of those stored references, so repeated calls give the same object. The private constructor
 * means other code reaches it only through INSTANCE.
 */
package com.melvarel.agentapp.v3.component.order.list.container.auto;

import com.melvarel.agentapp.v3.common.model.OrderUrgency;
import com.melvarel.agentapp.v3.common.model.PickUpDelayTime;
import com.melvarel.agentapp.v3.component.order.list.container.common.MiviRioStateProperties;

import kotlin.reflect.KProperty1;

@SuppressWarnings("WeakerAccess")
public final class AutoMiviRioStateProperties implements MiviRioStateProperties<State> {
    /**
     * This is created before the static block runs. That is harmless because the constructor reads
     * none of the property fields.
     */
    public static final AutoMiviRioStateProperties INSTANCE = new AutoMiviRioStateProperties();
    private static final KProperty1<State, Boolean> enabledProperty;
    private static final KProperty1<State, Integer> inProgressCountProperty;
    private static final KProperty1<State, Integer> completedCountProperty;
    private static final KProperty1<State, Integer> assignedCountProperty;
    private static final KProperty1<State, Integer> pendingCountProperty;
    private static final KProperty1<State, OrderUrgency.Factory> urgencyFilterProperty;
    private static final KProperty1<State, OrderUrgency.Factory> urgencyFactoryProperty;
    private static final KProperty1<State, Double> latitudeProperty;
    private static final KProperty1<State, Double> distanceProperty;
    private static final KProperty1<State, PickUpDelayTime> pickUpDelayTimeProperty;

    static {
        KProperty1 agentStatusAliasProperty = AgentStatusAliasProperty.INSTANCE;
        enabledProperty = OrderFilteringEnabledProperty.INSTANCE;
        // Field names and sources differ: inProgressCount reads AssignedOrderCountProperty,
        // completedCount reads PickedUpOrderCountProperty, assignedCount reads
        // DeliveredOrderCountProperty and pendingCount reads CanceledOrderCountProperty.
        inProgressCountProperty = AssignedOrderCountProperty.INSTANCE;
        completedCountProperty = PickedUpOrderCountProperty.INSTANCE;
        assignedCountProperty = DeliveredOrderCountProperty.INSTANCE;
        pendingCountProperty = CanceledOrderCountProperty.INSTANCE;
        // urgencyFilter comes from the assigned urgency factory, while urgencyFactory comes from
        // the picked-up one.
        urgencyFilterProperty = AssignedUrgencyFactoryProperty.INSTANCE;
        urgencyFactoryProperty = PickedUpUrgencyFactoryProperty.INSTANCE;
        // The Double references named latitude and distance read DepositMcashAmountProperty and
        // PendingMcashAmountProperty.
        latitudeProperty = DepositMcashAmountProperty.INSTANCE;
        distanceProperty = PendingMcashAmountProperty.INSTANCE;
        pickUpDelayTimeProperty = PickUpDelayTimeProperty.INSTANCE;
    }

    private AutoMiviRioStateProperties() {

    }

    @Override
    public KProperty1<State, Integer> getPendingCount() {
        return pendingCountProperty;
    }

    @Override
    public KProperty1<State, Double> getDistance() {
        return distanceProperty;
    }

    @Override
    public KProperty1<State, PickUpDelayTime> getPickUpDelayTime() {
        return pickUpDelayTimeProperty;
    }

    @Override
    public KProperty1<State, Double> getLatitude() {
        return latitudeProperty;
    }

    @Override
    public KProperty1<State, OrderUrgency.Factory> getUrgencyFactory() {
        return urgencyFactoryProperty;
    }

    @Override
    public KProperty1<State, Boolean> isEnabled() {
        return enabledProperty;
    }

    @Override
    public KProperty1<State, Integer> getInProgressCount() {
        return inProgressCountProperty;
    }

    @Override
    public KProperty1<State, Integer> getAssignedCount() {
        return assignedCountProperty;
    }

    @Override
    public KProperty1<State, Integer> getCompletedCount() {
        return completedCountProperty;
    }

    @Override
    public KProperty1<State, OrderUrgency.Factory> getUrgencyFilter() {
        return urgencyFilterProperty;
    }

}
