/*
 * Holds the immutable state of the insurance info edit form: the user's input fields, request
 * results as Async values, and validity flags derived from those fields. Flags declared with an
 * initializer are computed once when each copy is built, while getters recompute on every read.
 * isFormValid combines the six field checks.
 */
package com.melvarel.agentapp.v3.component.myinfo.insurance.edit

import com.airbnb.mvrx.Async
import com.airbnb.mvrx.MvRxState
import com.airbnb.mvrx.Uninitialized
import com.melvarel.agentapp.R
import app.util.validation.PhoneNumberValidator
import net.fenvinex.android.network.lastmile.agent.model.AgentInsuranceInfoRes
import net.fenvinex.android.network.lastmile.agent.model.AgentInsuranceStatusOfResidenceRes
import net.fenvinex.android.network.lastmile.common.model.StatusOfResidenceDto
import net.fenvinex.android.network.lastmile.common.model.UnitRes

/**
 * Only constructor fields take part in equals and copy; the derived vals in the body do not.
 */
data class State(
    val name: String? = null,
    val phoneNum: String? = null,
    val dateOfBirth: String? = null,
    val idCardNumber: String? = null,
    val deliveryMean: String = DELIVERY_MEAN_BIKE,
    val nationality: String? = null,
    val isKorean: Boolean = true,
    val statusOfResidence: StatusOfResidenceDto? = null,
    val agentAddressInfo: AgentAddressInfo? = null,
    val detailAddress: String = "",
    val isAuthenticated: Boolean = false,
    val isAttemptSubmit: Boolean = false,
    val statusOfResidenceList: List<StatusOfResidenceDto>? = null,
    val submitType: SubmitType = SubmitType.INSERT,
    val agentInsuranceSubmitAsync: Async<UnitRes> = Uninitialized,
    val agentInsuranceInfoAsync: Async<AgentInsuranceInfoRes> = Uninitialized,
    val agentStatusOfResidenceAsync: Async<AgentInsuranceStatusOfResidenceRes> = Uninitialized
) : MvRxState {

    companion object {
        const val NOT_APPLICABLE = "NA"
        const val DELIVERY_MEAN_BIKE = "BIKE"
    }

    data class AgentAddressInfo(
        val roadAddress: String? = null,
        val zipCode: String? = null
    )

    val isNameValid: Boolean = !name.isNullOrEmpty()

    val isPhoneNumberValid: Boolean =
        PhoneNumberValidator.isValid(phoneNum)

    /**
     * Both road address and zip code must be non-empty; a null agentAddressInfo fails.
     */
    val isAddressValid: Boolean =
        agentAddressInfo?.roadAddress.isNullOrEmpty().not() && agentAddressInfo?.zipCode.isNullOrEmpty().not()

    /**
     * Korean agents skip the nationality and residence checks.
     */
    val isNationalityValid: Boolean =
        isKorean || !nationality.isNullOrEmpty()

    val isStatusOfResidenceValid: Boolean =
        isKorean || statusOfResidence != null

    /**
     * Six and seven characters, e.g. 123456 and 1234567, pass on their own; otherwise only
     * isAuthenticated makes this true.
     */
    val isIdentificationInfoValid: Boolean =
        if (dateOfBirth.isNullOrEmpty().not() && idCardNumber.isNullOrEmpty().not() && dateOfBirth!!.length == 6 && idCardNumber!!.length == 7) {
            true
        } else {
            isAuthenticated
        }

    val identificationNumber: String
        get() {
            return "${dateOfBirth}-${idCardNumber}"
        }

    /**
     * Returns null when both lengths are right, the empty message when both parts are missing, and
     * the wrong message otherwise, e.g. when only dateOfBirth is set; authentication is not
     * considered here.
     */
    val identificationWrongInfoTextRes: Int? =
        when {
            dateOfBirth.isNullOrEmpty() && idCardNumber.isNullOrEmpty() -> R.string.agent_personal_info_empty_social_security_number
            dateOfBirth?.length == 6 && idCardNumber?.length == 7 -> null
            else -> R.string.agent_personal_info_wrong_social_security_number
        }

    /**
     * When authenticated, the identification part is dropped, leaving an empty segment between the
     * two slashes.
     */
    val personalIdentifiableInfo: String
        get() {
            return if (isAuthenticated) {
                "${name}//${phoneNum}"
            } else {
                "${name}/${identificationNumber}/${phoneNum}"
            }
        }

    val isFormValid: Boolean =
        isNameValid &&
                isPhoneNumberValid &&
                isAddressValid &&
                isNationalityValid &&
                isStatusOfResidenceValid &&
                isIdentificationInfoValid
}
