/*
 * Exposes the State::mcashAsync property reference under a shared name.
 */
package com.melvarel.agentapp.v3.component.mcash.history

internal val McashAsyncPropertyRef = State::mcashAsync
