/*
 * Event holding a single Account, named for a failed device addition.
 */
package com.melvarel.agentapp.v3.common.model.event

import com.melvarel.agentapp.v3.common.model.Account

data class AddDeviceFailedEvent(val account: Account)
