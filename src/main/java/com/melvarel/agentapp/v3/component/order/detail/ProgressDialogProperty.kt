/*
 * Holds a reflective reference to State's progressDialog getter, which may be null.
 */
package com.melvarel.agentapp.v3.component.order.detail

import kotlin.reflect.KProperty1

private val property: KProperty1<State, ProgressDialog?> = State::progressDialog
