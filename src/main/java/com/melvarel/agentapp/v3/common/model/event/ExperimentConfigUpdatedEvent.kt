/*
 * Carries no fields: one shared instance, so every reference is equal.
 */
package com.melvarel.agentapp.v3.common.model.event

object ExperimentConfigUpdatedEvent
