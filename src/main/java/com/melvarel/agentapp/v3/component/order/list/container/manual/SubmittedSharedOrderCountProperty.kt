/*
 * Exposes State::submittedSharedOrderCount as a property reference for state selection.
 */
package com.melvarel.agentapp.v3.component.order.list.container.manual

internal val SubmittedSharedOrderCountProperty = State::submittedSharedOrderCount
