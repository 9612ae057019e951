/*
 * Combines the guide response and the video list into one SafetyGuidesListResponse; the view model
 * passes it to Single.zip as the combiner.
 */
package com.melvarel.agentapp.v3.component.safetyguide.list

import com.melvarel.agentapp.v3.common.service.infra.kosha.model.SafetyEducationVideo
import com.melvarel.agentapp.v3.common.service.infra.kosha.model.SafetyGuidesListResponse
import io.reactivex.functions.BiFunction
import net.fenvinex.android.network.lastmile.agent.model.AgentSafetyGuidesRes

internal object GuideVideoZipper : BiFunction<
    AgentSafetyGuidesRes,
    List<SafetyEducationVideo>,
    SafetyGuidesListResponse> {
    override fun apply(
        guideRes: AgentSafetyGuidesRes,
        videoRes: List<SafetyEducationVideo>
    ): SafetyGuidesListResponse {
        // Called only once both sources have emitted, and the video list may be empty when its
        // lookup failed.
        return SafetyGuidesListResponse.create(guideRes, videoRes)
    }
}
