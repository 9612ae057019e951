/*
 * Fieldless marker event; as a plain class, instances compare by identity.
 */
package com.melvarel.agentapp.v3.common.model.event

class AuthRequiredActivityReadyEvent
