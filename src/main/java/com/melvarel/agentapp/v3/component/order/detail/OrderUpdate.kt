/*
 * Pairs an id and a MergedOrderField with the Date it was updated.
 */
package com.melvarel.agentapp.v3.component.order.detail

import com.melvarel.agentapp.v3.common.model.MergedOrderField
import java.util.Date

data class OrderUpdate(val id: Long, val field: MergedOrderField, val updatedAt: Date)
