/*
 * A latitude and longitude pair, both stored as Double values.
 */
package com.melvarel.agentapp.v3.component.order.detail

data class StandardLocation(
	val latitude: Double,
	val longitude: Double
)
