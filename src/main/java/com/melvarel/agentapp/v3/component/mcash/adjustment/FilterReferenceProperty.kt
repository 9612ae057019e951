/*
 * Keeps a file-private reflective reference to State's filter property.
 */
package com.melvarel.agentapp.v3.component.mcash.adjustment

import kotlin.reflect.KProperty1

private val PROPERTY: KProperty1<State, McashAdjustmentFilter> = State::filter
