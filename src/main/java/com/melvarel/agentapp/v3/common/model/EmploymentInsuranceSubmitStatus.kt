/*
 * Classifies an agent's employment insurance submission from AgentDto fields.
 */
package com.melvarel.agentapp.v3.common.model

import net.fenvinex.android.network.lastmile.common.model.AgentDto

enum class EmploymentInsuranceSubmitStatus {
    EMPTY, INITIALIZED, SUBMITTED, NOT_APPLICABLE;

    companion object {

        /**
         * Applicable only for a GENERAL contract, FULL_TIME or PART_TIME employment and LASTMILE
         * partner type; an unknown contract code gives null, which fails the first check.
         */
        private fun validateApplicableAgent(agent: AgentDto): Boolean =
            ContractType.getContractType(agent).let { agentContractType ->
                agentContractType == ContractType.GENERAL &&
                    (
                        EmploymentType.getEmploymentType(agent) == EmploymentType.FULL_TIME
                            || EmploymentType.getEmploymentType(agent) == EmploymentType.PART_TIME
                        ) &&
                    PartnerType.getPartnerType(agent) == PartnerType.LASTMILE
            }

        /**
         * Eligible agents get EMPTY when there is no insurance info, INITIALIZED when its name is
         * null or empty, and SUBMITTED otherwise.
         */
        fun getEmploymentInsuranceStatus(agent: AgentDto): EmploymentInsuranceSubmitStatus {
            return if (validateApplicableAgent(agent)) {
                agent.agentInsuranceInfo?.let {
                    if (it.name.isNullOrEmpty()) INITIALIZED
                    else SUBMITTED
                } ?: EMPTY
            } else {
                NOT_APPLICABLE
            }
        }
    }
}
