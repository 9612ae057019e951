/*
 * Holds the employment insurance form as MvRx state and sends it to the server as a new or an
 * updated entry. Data can come in three ways: loaded from an existing record, entered through the
 * setters, or filled from an address picked in the address search. On submit, a form that is not
 * yet authenticated first goes through name certification, and the create or update call runs only
 * after that succeeds. Every outgoing request is built by buildRequest, which encrypts the
 * identification data with the RSA encryptor and takes the agent id from the current account.
 */
package com.melvarel.agentapp.v3.component.myinfo.insurance.edit

import app.mvrx.base.MvRxViewModel
import com.airbnb.mvrx.FragmentViewModelContext
import com.airbnb.mvrx.MvRxViewModelFactory
import com.airbnb.mvrx.Success
import com.airbnb.mvrx.ViewModelContext
import dagger.assisted.Assisted
import dagger.assisted.AssistedFactory
import dagger.assisted.AssistedInject
import com.melvarel.agentapp.v3.common.service.AccountManager
import com.melvarel.agentapp.v3.common.service.InsuranceService
import com.melvarel.agentapp.v3.common.service.RsaEncryptor
import io.reactivex.Single
import net.fenvinex.android.network.lastmile.agent.model.AgentInsuranceInfoReq
import net.fenvinex.android.network.lastmile.agent.model.InsurancePersonalReqDto
import net.fenvinex.android.network.lastmile.agent.model.NICENameCertificationReq
import net.fenvinex.android.network.lastmile.common.model.AddressDto
import net.fenvinex.android.network.lastmile.common.model.StatusOfResidenceDto
import net.fenvinex.android.network.lastmile.common.model.UnitRes

/**
 * The initial state comes from the assisted factory; the account manager, insurance service and
 * encryptor are injected.
 */
class EmploymentInsuranceSubmitViewModel @AssistedInject constructor(
    @Assisted initialState: State,
    private val accountManager: AccountManager,
    private val employmentInsuranceService: InsuranceService,
    private val securityUtils: RsaEncryptor
) : MvRxViewModel<State>(initialState) {

    /**
     * buildRequest runs when this is called, not when the Single is subscribed, so missing request
     * data throws right away.
     */
    private fun createInsurance(state: State): Single<UnitRes> =
        employmentInsuranceService.submitEmployment(buildRequest(state))

    private fun updateInsurance(state: State): Single<UnitRes> =
        employmentInsuranceService.updateEmployment(buildRequest(state))

    /**
     * Fetches only when the account has an agent id; the id is just a gate, and without it the
     * state stays unchanged.
     */
    fun loadInsuranceInfo() = withState {
        accountManager.getAccount()?.agentId?.let {
            employmentInsuranceService.fetchEmploymentInsurance().execute { async ->
                var newState = this
                // The form fields are overwritten only on Success; loading and failure states only
                // update agentInsuranceInfoAsync.
                if (async is Success) {
                    // The identification number is split at its first "-": "123456-7890123" gives
                    // dateOfBirth "123456" and idCardNumber "7890123". Without a dash, both fields
                    // get the whole string.
                    val res = async.invoke()
                    // Loaded data is marked authenticated, so a later submit skips name
                    // certification.
                    newState = newState.copy(
                        name = res.insurancePersonalData.name,
                        phoneNum = res.insurancePersonalData.phone,
                        dateOfBirth = res.insurancePersonalData.identificationNumber?.substringBefore("-"),
                        idCardNumber = res.insurancePersonalData.identificationNumber?.substringAfter("-"),
                        deliveryMean = res.deliveryMean,
                        nationality = res.insurancePersonalData.nationality,
                        isKorean = res.insurancePersonalData.nationality == "한국",
                        statusOfResidence = res.insurancePersonalData.statusOfResidence,
                        agentAddressInfo = State.AgentAddressInfo(
                            roadAddress = res.insurancePersonalData.roadAddress,
                            zipCode = res.insurancePersonalData.zipCode
                        ),
                        detailAddress = res.insurancePersonalData.detailAddress.orEmpty(),
                        isAuthenticated = true
                    )
                }
                newState.copy(agentInsuranceInfoAsync = async)
            }
        }
    }

    /**
     * Only stores the async result; the options list is set separately through
     * setStatusOfResidenceOptions.
     */
    fun loadStatusOfResidence() {
        employmentInsuranceService.fetchResidenceStatus().execute { async ->
            copy(agentStatusOfResidenceAsync = async)
        }
    }

    /**
     * The road address text comes from formatAddress, and the zip code is copied as given.
     */
    fun updateAgentAddress(address: AddressDto) {
        setState {
            copy(
                agentAddressInfo = State.AgentAddressInfo(
                    roadAddress = formatAddress(address),
                    zipCode = address.zipcode
                )
            )
        }
    }

    fun setAuthenticated(authenticated: Boolean) = setState { copy(isAuthenticated = authenticated) }

    fun setAttemptSubmit(attemptSubmit: Boolean) = setState { copy(isAttemptSubmit = attemptSubmit) }

    fun setAgreed(agreed: Boolean) =
        setState {
            var newState = this
            // Withdrawing consent discards the entered personal data
            if (!agreed) {
                newState = newState.copy(name = null, dateOfBirth = null, idCardNumber = null)
            }
            // Agreeing never authenticates on its own: the flag stays true only if it was already
            // true and agreed is true.
            newState.copy(isAuthenticated = isAuthenticated && agreed)
        }

    fun setDateOfBirthText(dateOfBirth: String?) = setState { copy(dateOfBirth = dateOfBirth) }

    fun setDetailAddress(addressDetailText: String) = setState { copy(detailAddress = addressDetailText) }

    fun setIdentificationNumberBack(identificationNumberBack: String?) = setState { copy(idCardNumber = identificationNumberBack) }

    fun setKorean(korean: Boolean) =
        setState {
            var newState = this
            // Foreigner-only fields are reset when the nationality type changes or Korean is chosen
            if (korean != isKorean || korean) {
                newState = newState.copy(
                    nationality = null,
                    statusOfResidence = null
                )
            }
            newState.copy(
                isKorean = korean
            )
        }

    fun setName(name: String?) = setState { copy(name = name) }

    fun setNationality(nationality: String) = setState { copy(nationality = nationality) }

    fun setPhone(phone: String?) = setState { copy(phoneNum = phone) }

    fun setStatusOfResidence(statusOfResidence: StatusOfResidenceDto) = setState { copy(statusOfResidence = statusOfResidence) }

    fun setStatusOfResidenceOptions(statusOfResidenceOptions: List<StatusOfResidenceDto>?) = setState { copy(statusOfResidenceList = statusOfResidenceOptions) }

    /**
     * The branch uses the state snapshot taken when submit is called. Both paths write their
     * result to agentInsuranceSubmitAsync.
     */
    fun submit() = withState { state ->
        if (state.isAuthenticated) {
            (if (state.submitType == SubmitType.INSERT) createInsurance(state) else updateInsurance(state))
                .execute { async -> copy(agentInsuranceSubmitAsync = async) }
        } else {
            // Newlines are stripped from the encrypted text before it is sent. The name must
            // already be set, or the !! below throws.
            val encryptedIdNumber = securityUtils.encrypt(state.identificationNumber).replace("\n", "")

            // Name certification has to pass before the insurance data is sent
            val certifyCall = employmentInsuranceService.verifyCertName(
                NICENameCertificationReq(
                    name = state.name!!,
                    identificationNumber = encryptedIdNumber
                )
            ).flatMap {
                // Runs only after certification emits a result. A certification error skips the
                // insurance call and shows up as Fail in agentInsuranceSubmitAsync.
                if (state.submitType == SubmitType.INSERT)
                    createInsurance(state)
                else
                    updateInsurance(state)
            }

            certifyCall.execute { async -> copy(agentInsuranceSubmitAsync = async) }
        }
    }

    /**
     * Preconditions: the account and its agentId, plus agentAddressInfo with both roadAddress and
     * zipCode, must be non-null, or this throws. A null nationality falls back to the fixed
     * default string, and a null residence status sends the key "NA".
     */
    fun buildRequest(state: State): AgentInsuranceInfoReq {
        val encryptedIdNumber = securityUtils.encrypt(state.personalIdentifiableInfo)
            .replace("\n", "")
        return AgentInsuranceInfoReq(
            agentId = accountManager.getAccount()!!.agentId!!,
            insurancePersonalReq = InsurancePersonalReqDto(
                personalIdentifiableInfo = encryptedIdNumber,
                roadAddress = state.agentAddressInfo!!.roadAddress!!,
                detailAddress = state.detailAddress,
                zipCode = state.agentAddressInfo!!.zipCode!!,
                nationality = state.nationality ?: "한국",
                statusOfResidence = state.statusOfResidence?.key ?: "NA"
            ),
            deliveryMean = state.deliveryMean
        )
    }

    /**
     * Joins the parts with single spaces and adds the second building number after a dash. For
     * example, "A", "B", "C", "12" and "3" give "A B C 12-3"; an empty second number leaves "A B C
     * 12".
     */
    fun formatAddress(address: AddressDto): String {
        val builder = StringBuffer()
        builder.append(address.cityDo)
        builder.append(prefixWithSpace(address.guGun))
        builder.append(prefixWithSpace(address.roadName))
        builder.append(prefixWithSpace(address.buildingFirstNo))
        if (!address.buildingSecondNo.isNullOrEmpty()) {
            builder.append("-" + address.buildingSecondNo)
        }
        return builder.toString()
    }

    /**
     * Empty or null parts add nothing, so a missing part leaves no double space.
     */
    private fun prefixWithSpace(str: String?) = if (str.isNullOrEmpty()) "" else " $str"

    /**
     * Dagger creates this factory; only the initial state is passed in at creation time.
     */
    @AssistedFactory
    interface Factory {
        fun create(initialState: State): EmploymentInsuranceSubmitViewModel
    }

    /**
     * MvRx calls create to build the view model. The context is cast to a
     * FragmentViewModelContext, so the view model can only be created from
     * EmploymentInsuranceSubmitFragment. The submitType is copied from the fragment arguments into
     * the initial state, and that is what lets submit choose between creating and updating.
     */
    companion object : MvRxViewModelFactory<EmploymentInsuranceSubmitViewModel, State> {
        @JvmStatic
        override fun create(viewModelContext: ViewModelContext, state: State): EmploymentInsuranceSubmitViewModel? {
            val fragment = (viewModelContext as FragmentViewModelContext).fragment<EmploymentInsuranceSubmitFragment>()
            val viewModel: Factory = fragment.viewModelFactoryEmploymentSubmit
            return viewModel.create(
                state.copy(
                    submitType = fragment.args.submitType
                )
            )
        }
    }
}
