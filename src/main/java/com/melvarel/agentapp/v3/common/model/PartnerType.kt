/*
 * Maps an agent's partner type code to an enum constant by exact string match, returning null when
 * no constant matches.
 */
package com.melvarel.agentapp.v3.common.model

import net.fenvinex.android.network.lastmile.common.model.AgentDto

enum class PartnerType(val code: String) {
    LASTMILE("LASTMILE"),
    FRIENDS("FRIENDS"),
    FULFILLMENT("FULFILLMENT");

    companion object {
        fun findByCode(code: String): PartnerType? {
            return values().find { it.code == code }
        }

        fun getPartnerType(agent: AgentDto): PartnerType? {
            return findByCode(agent.partner.partnerType)
        }
    }
}
