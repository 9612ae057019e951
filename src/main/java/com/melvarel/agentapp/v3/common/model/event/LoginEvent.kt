/*
 * Wraps one Account; equality and hashCode follow that Account's own.
 */
package com.melvarel.agentapp.v3.common.model.event

import com.melvarel.agentapp.v3.common.model.Account

data class LoginEvent(val account: Account)
