/*
 * Singleton giving callers typed on MiviRioStateProperties the Kotlin property references for
 * reading fields of the manual screen's State. A static initializer fills ten KProperty1 fields
 * once, at class load. Most come from INSTANCE objects, but the assigned and canceled counts and
 * the assigned urgency factory come from top-level getter functions. Every getter returns its
 * stored reference unchanged, so repeated calls yield the same object.
 */
package com.melvarel.agentapp.v3.component.order.list.container.manual;

import com.melvarel.agentapp.v3.common.model.OrderUrgency;
import com.melvarel.agentapp.v3.common.model.PickUpDelayTime;
import com.melvarel.agentapp.v3.component.order.list.container.common.MiviRioStateProperties;

import kotlin.reflect.KProperty1;

public final class ManualMiviRioStateProperties implements MiviRioStateProperties<State> {
    /**
     * This is built before the static block runs. That is harmless because the private constructor
     * touches none of the property fields.
     */
    public static final ManualMiviRioStateProperties INSTANCE = new ManualMiviRioStateProperties();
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
        KProperty1 agentStatusAccessor2 = AgentStatusAccessorKt.getAgentStatusAccessor();
        enabledProperty = OrderFilteringEnabledProperty.INSTANCE;
        // inProgressCount is obtained by calling getAssignedOrderCountProperty(), so it holds
        // whatever that function returns when the class loads.
        inProgressCountProperty = AssignedOrderCountPropertyKt.getAssignedOrderCountProperty();
        // completedCount reads PickedUpOrderCountProperty, and assignedCount reads
        // DeliveredOrderCountProperty.
        completedCountProperty = PickedUpOrderCountProperty.INSTANCE;
        assignedCountProperty = DeliveredOrderCountProperty.INSTANCE;
        // pendingCount is the canceled-order count reference, fetched through a function rather
        // than a singleton.
        pendingCountProperty = CanceledOrderCountPropertyKt.getCanceledOrderCountProperty();
        // urgencyFilter is the assigned urgency factory reference, and urgencyFactory below is the
        // picked-up one.
        urgencyFilterProperty = AssignedUrgencyFactoryPropertyKt.getAssignedUrgencyFactoryProperty();
        urgencyFactoryProperty = PickedUpUrgencyFactoryProperty.INSTANCE;
        // The Double references named latitude and distance read DepositMcashAmountProperty and
        // PendingMcashAmountProperty.
        latitudeProperty = DepositMcashAmountProperty.INSTANCE;
        distanceProperty = PendingMcashAmountProperty.INSTANCE;
        pickUpDelayTimeProperty = PickUpDelayTimeProperty.INSTANCE;
    }

    private ManualMiviRioStateProperties() {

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
