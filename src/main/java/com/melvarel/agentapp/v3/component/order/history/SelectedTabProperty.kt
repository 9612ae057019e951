/*
 * Holds a private reference to State's selectedTab property, usable only within this file.
 */
package com.melvarel.agentapp.v3.component.order.history

private val selectedTabProperty = State::selectedTab
