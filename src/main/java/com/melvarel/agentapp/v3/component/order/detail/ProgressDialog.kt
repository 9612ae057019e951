/*
 * Wraps the OrderDetailAction that a progress dialog is shown for.
 */
package com.melvarel.agentapp.v3.component.order.detail

data class ProgressDialog(
	val type: OrderDetailAction
)
