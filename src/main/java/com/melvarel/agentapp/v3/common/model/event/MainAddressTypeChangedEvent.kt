/*
 * Wraps one AddressType; instances with equal types are equal.
 */
package com.melvarel.agentapp.v3.common.model.event

import app.model.AddressType

data class MainAddressTypeChangedEvent(val type: AddressType)
