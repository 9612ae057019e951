/*
 * Event carrying the account that is about to be logged out, which may be null.
 */
package com.melvarel.agentapp.v3.common.model.event

import com.melvarel.agentapp.v3.common.model.Account

data class WillLogoutEvent(
    val account: Account?
)
