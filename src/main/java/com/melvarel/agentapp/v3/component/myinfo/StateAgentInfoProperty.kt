/*
 * Holds a reference to State's lazily built agentInfo property.
 */
package com.melvarel.agentapp.v3.component.myinfo

internal val StateAgentInfoProperty = State::agentInfo
