/*
 * Gives the same State::mcashAsync property reference a second name.
 */
package com.melvarel.agentapp.v3.component.mcash.history

internal val McashAsyncPropertyRefAlt = State::mcashAsync
