/*
 * Holds the login attempt as MvRx Async, which stays Uninitialized until login runs.
 */
package com.melvarel.agentapp.v3.component.login

import com.airbnb.mvrx.Async
import com.airbnb.mvrx.MvRxState
import com.airbnb.mvrx.Uninitialized

data class State(val loginAsync: Async<UserData> = Uninitialized) : MvRxState
