/*
 * Immutable value holding a touch's coordinates, size and Long timestamp.
 */
package com.melvarel.agentapp.v3.common.service.abusetracker.model

data class Touch(val x: Float, val y: Float, val size: Float, val time: Long)
