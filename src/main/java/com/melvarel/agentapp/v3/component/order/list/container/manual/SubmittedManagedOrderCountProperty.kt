/*
 * Exposes State::submittedManagedOrderCount as a property reference for state selection.
 */
package com.melvarel.agentapp.v3.component.order.list.container.manual

internal val SubmittedManagedOrderCountProperty = State::submittedManagedOrderCount
