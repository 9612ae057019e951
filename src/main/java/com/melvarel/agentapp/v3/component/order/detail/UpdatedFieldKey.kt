/*
 * Two keys are equal only when both time and field match, through data class equality.
 */
package com.melvarel.agentapp.v3.component.order.detail

import com.melvarel.agentapp.v3.common.model.MergedOrderField

internal data class UpdatedFieldKey(
        private val time: Long,
        private val field: MergedOrderField
)
