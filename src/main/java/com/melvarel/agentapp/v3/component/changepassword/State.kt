/*
 * Holds the status of the change-password request, which stays Uninitialized until changePassword
 * first runs.
 */
package com.melvarel.agentapp.v3.component.changepassword

import com.airbnb.mvrx.Async
import com.airbnb.mvrx.MvRxState
import com.airbnb.mvrx.Uninitialized
import net.fenvinex.android.network.lastmile.agent.model.ChangePasswordRes

data class State(val changePasswordAsync: Async<ChangePasswordRes> = Uninitialized) : MvRxState
