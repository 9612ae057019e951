/*
 * A serializable snapshot of the agent with nested partner, certification and insurance types.
 * Contact, address, certification, insurance and virtual account may be absent; statuses, money
 * amounts, the bank account and the contract and employment types are always present. Employment
 * and partner types stay plain code strings, while contractType is read directly into the enum.
 */
package net.fenvinex.android.network.lastmile.common.model

import com.melvarel.agentapp.v3.common.model.ContractType
import java.io.Serializable
import java.util.Date

/**
 * The logged-in agent as the lastmile API returns it (getUser, updateAgent, bank account updates).
 * data.agent.model.AgentDto is the small data-API model that ModelMapper builds from this one.
 */
data class AgentDto(
    val id: Long,
    val externalId: String,
    val agentNumber: String?,
    val status: AgentStatusDto,
    val assigningType: AssigningTypeDto,
    val user: UserDto,
    val partner: Partner,
    val contact: ContactDto?,
    val address: AddressDto?,
    val identificationNumber: String?,
    val foreigner: Boolean?,
    // The code of ContractType; the constant names equal the codes.
    val contractType: ContractType,
    // The code of EmploymentType (FULL_TIME, PART_TIME, ...).
    val employmentType: String,
    // Null until the agent passes name certification.
    val nameCertification: NameCertification?,
    val driverLicenseRequired: Boolean,
    val helmetPhotoUploadedAt: Date?,
    val photoUrl: String?,
    val joinedAt: Date?,
    val isWithholdingTaxEnabled: Boolean,
    val hasLimitOrderCountPolicy: Boolean,
    val limitOrderCount: Int,
    val mcashAmount: MoneyDto,
    val mcashWithdrawAllowStatus: McashWithdrawAllowStatusDto,
    val bankAccount: BankAccountDto,
    val virtualAccount: BankAccountDto?,
    // Null until the agent submits employment insurance data.
    val agentInsuranceInfo: AgentInsuranceInfo?
) : Serializable {

    /**
     * partnerType stays a string rather than an enum, so a partner type with no matching constant
     * still deserializes.
     */
    data class Partner(
        val id: Long,
        val partnerName: String?,
        // The code of PartnerType (LASTMILE, FRIENDS, FULFILLMENT).
        val partnerType: String,
        val useOrderAssigning: Boolean,
        val orderFilteringEnabled: Boolean,
        // Null when the partner has no pickup delay set.
        val pickupDelayAtInMinutes: Int?
    ) : Serializable

    /**
     * Both fields are nullable, so a certification may be present without a name or a birth date.
     */
    data class NameCertification(
        val certName: String?,
        val dateOfBirth: Date?
    ) : Serializable

    /**
     * Holds only the insured name, which may itself be null.
     */
    data class AgentInsuranceInfo(
        val name: String?
    ) : Serializable
}
