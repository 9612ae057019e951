/*
 * Wraps one LogoutCause; instances with equal causes are equal.
 */
package com.melvarel.agentapp.v3.common.model.event

import com.melvarel.agentapp.v3.common.model.LogoutCause

data class LogoutEvent(val cause: LogoutCause)
