/*
 * Holds a reference to State's derived agentInfoAsync property.
 */
package com.melvarel.agentapp.v3.component.myinfo

internal val StateAgentInfoAsyncProperty = State::agentInfoAsync
