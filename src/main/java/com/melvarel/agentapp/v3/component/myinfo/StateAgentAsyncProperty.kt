/*
 * Holds a reference to State's agentAsync property.
 */
package com.melvarel.agentapp.v3.component.myinfo

internal val StateAgentAsyncProperty = State::agentAsync
