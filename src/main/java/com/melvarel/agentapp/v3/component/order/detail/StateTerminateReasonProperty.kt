/*
 * Holds State's nullable terminateReason property as a KProperty1 for passing as a value.
 */
package com.melvarel.agentapp.v3.component.order.detail

import kotlin.reflect.KProperty1

internal val StateTerminateReasonProperty: KProperty1<State, TerminateReason?> = State::terminateReason
