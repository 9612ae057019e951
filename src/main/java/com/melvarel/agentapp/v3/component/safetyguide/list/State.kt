/*
 * Holds the list screen's state: the rows shown, which stay null until the first successful fetch,
 * and the status of the latest fetch.
 */
package com.melvarel.agentapp.v3.component.safetyguide.list

import com.airbnb.mvrx.Async
import com.airbnb.mvrx.MvRxState
import com.airbnb.mvrx.Uninitialized
import com.melvarel.agentapp.v3.common.service.infra.kosha.model.SafetyGuidesListResponse
import net.fenvinex.android.network.lastmile.common.model.SafetyGuideDto

data class State(
    val safetyGuides: List<SafetyGuideDto>? = null,
    val refreshAsync: Async<SafetyGuidesListResponse> = Uninitialized,
) : MvRxState
