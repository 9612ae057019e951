/*
 * Exposes a property reference that reads drawerState from a State.
 */
package com.melvarel.agentapp.v3.component.main

val drawerStateProperty = State::drawerState
