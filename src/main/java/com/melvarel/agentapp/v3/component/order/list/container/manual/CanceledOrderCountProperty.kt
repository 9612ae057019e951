/*
 * Exposes State::canceledOrderCount as a property reference for state selection.
 */
package com.melvarel.agentapp.v3.component.order.list.container.manual

internal val CanceledOrderCountProperty = State::canceledOrderCount
