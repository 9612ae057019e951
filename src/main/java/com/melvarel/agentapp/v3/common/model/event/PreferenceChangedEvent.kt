/*
 * Stateless singleton signal that a preference changed, carrying no details.
 */
package com.melvarel.agentapp.v3.common.model.event

object PreferenceChangedEvent
