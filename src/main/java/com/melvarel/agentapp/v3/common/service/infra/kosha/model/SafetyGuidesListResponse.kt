/*
 * Bundles an agent's safety guides with safety education videos turned into guide entries. create
 * numbers the videos after the existing guides and wraps both lists into one Serializable
 * response.
 */
package com.melvarel.agentapp.v3.common.service.infra.kosha.model

import java.io.Serializable
import java.util.ArrayList
import java.util.Date

import net.fenvinex.android.network.lastmile.agent.model.AgentSafetyGuidesRes
import net.fenvinex.android.network.lastmile.common.model.SafetyGuideDto

data class SafetyGuidesListResponse (
        val agentSafetyGuides : AgentSafetyGuidesRes,
        val safetyEducationVideoList : ArrayList<SafetyGuideDto>
) : Serializable {
    companion object {
        /**
         * For example, index 3 and name "Fall" give "3. 안전교육_Fall".
         */
        private fun makeVideoName(index : Int, name : String) : String {
            return "${index}. 안전교육" + "_" + name
        }

        fun create(agentSafetyGuides: AgentSafetyGuidesRes, safetyEducationVideos: List<SafetyEducationVideo>): SafetyGuidesListResponse{
            // Numbering continues from the guide count, and a null guide list counts as 0, so the
            // first video then gets 1.
            var index = agentSafetyGuides.guides?.size ?: 0
            val videoList = arrayListOf<SafetyGuideDto>()

            // Pre-increment gives id and title the same number: with 2 guides, the first video
            // gets id 3 and prefix "3.". Each deadline is the creation time.
            safetyEducationVideos.forEach {
                videoList.add(SafetyGuideDto(
                        id = ++index,
                        title = makeVideoName(index, it.name),
                        url = it.url,
                        deadline = Date()
                ))
            }

            // The guides object is passed on as given; only the video list is built here.
            return SafetyGuidesListResponse(agentSafetyGuides, videoList)
        }
    }
}
