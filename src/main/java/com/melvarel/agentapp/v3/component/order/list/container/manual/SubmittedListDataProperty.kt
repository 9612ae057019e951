/*
 * Exposes OrderListState::data as a property reference for selecting it from the submitted order
 * stream.
 */
package com.melvarel.agentapp.v3.component.order.list.container.manual

import com.melvarel.agentapp.v3.common.service.order.OrderListState

internal val SubmittedListDataProperty = OrderListState::data
