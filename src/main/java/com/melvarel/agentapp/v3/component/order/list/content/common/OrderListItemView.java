/*
 * Declares the contract for an order list row. bind takes the order, its options, address type, a
 * button flag, a date, the agent's coordinates and a tracker in one call, while setUpdatedDate and
 * setCoordinates each change one input on its own.
 */
package com.melvarel.agentapp.v3.component.order.list.content.common;

import com.melvarel.agentapp.v3.common.model.OrderListItemOption;
import com.melvarel.agentapp.v3.common.service.AgentStateTracker;
import app.model.AddressType;

import java.util.Date;

public interface OrderListItemView extends kotlinx.android.extensions.LayoutContainer {
    BoundArgs getBound();

    void setUpdatedDate(Date date);

    /**
     * The coordinates are boxed Double values, so either one may be null.
     */
    void setCoordinates(Double latitude, Double longitude);

    void bind(OrderListItem orderListItem, OrderListItemOption orderListItemOption, AddressType addressType, boolean showButtons, Date updatedDate,
            Double agentLat, Double agentLng, AgentStateTracker preset);
}
