/*
 * Maps contract code strings to constants; findByCode needs an exact, case-sensitive match and
 * returns null for unknown codes such as vroong.
 */
package com.melvarel.agentapp.v3.common.model

import net.fenvinex.android.network.lastmile.common.model.AgentDto

enum class ContractType(val code: String) {
    VROONG("VROONG"),
    GENERAL("GENERAL"),
    SH_COMPANY("SH_COMPANY"),
    TEST("TEST");

    companion object {
        fun findByCode(code: String): ContractType? =
            values().find { code == it.code }

        fun getContractType(agent: AgentDto): ContractType? =
            findByCode(agent.contractType.code)
    }
}
