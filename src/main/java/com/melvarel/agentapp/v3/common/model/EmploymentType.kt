/*
 * Defines four employment types, each matched by a string code; findByCode returns null for
 * unknown codes, and getEmploymentType applies it to an agent's employmentType field.
 */
package com.melvarel.agentapp.v3.common.model

import net.fenvinex.android.network.lastmile.common.model.AgentDto

enum class EmploymentType(val code: String) {
    FULL_TIME("FULL_TIME"),
    PART_TIME("PART_TIME"),
    VROONG_FRIENDS("VROONG_FRIENDS"),
    DIRECTLY_EMPLOYED("DIRECTLY_EMPLOYED");

    companion object {
        /**
         * Does a linear search over all constants, so "UNKNOWN" or "" yields null.
         */
        fun findByCode(code: String): EmploymentType? = EmploymentType.values().find { it.code == code }
        fun getEmploymentType(agent: AgentDto): EmploymentType? = EmploymentType.findByCode(agent.employmentType)
    }
}
