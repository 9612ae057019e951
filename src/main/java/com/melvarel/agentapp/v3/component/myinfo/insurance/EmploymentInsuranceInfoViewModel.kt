/*
 * Loads employment insurance data through the injected InsuranceService and flattens its personal
 * data into display-ready fields on State. loadInsuranceInfo runs the fetch through execute, which
 * calls its reducer once per Async update. On Success the reducer copies the formatted fields into
 * state, and every update also stores the Async itself. The companion factory builds the view
 * model from the hosting fragment's assisted factory, which supplies the service.
 */
package com.melvarel.agentapp.v3.component.myinfo.insurance

import app.mvrx.base.BaseViewModel
import com.airbnb.mvrx.MvRxViewModelFactory
import com.airbnb.mvrx.Success
import com.airbnb.mvrx.ViewModelContext
import com.airbnb.mvrx.FragmentViewModelContext
import dagger.assisted.Assisted
import dagger.assisted.AssistedInject
import com.melvarel.agentapp.v3.common.service.InsuranceService
import kotlin.jvm.JvmStatic
import net.fenvinex.android.network.lastmile.common.model.StatusOfResidenceDto

class EmploymentInsuranceInfoViewModel @AssistedInject constructor(
    @Assisted
    initialState: State,
    private val employmentInsuranceService: InsuranceService
) : BaseViewModel<State>(initialState) {

    fun loadInsuranceInfo() {
        withState { _ ->
            employmentInsuranceService.fetchEmploymentInsurance()
                .execute {
                    // Starting from the current state keeps fields from an earlier load while
                    // Loading or Fail arrives, so only the Async changes then.
                    var newValue = this
                    if (it is Success) {
                        val insurancePersonalData = it().insurancePersonalData
                        val name = insurancePersonalData.name
                        val phone = insurancePersonalData.phone
                        val identificationNumber = insurancePersonalData.identificationNumber
                        val nationality = insurancePersonalData.nationality
                        // True only on an exact match with this literal, so a null or differently
                        // spelled nationality gives false.
                        val isKorean = insurancePersonalData.nationality == "한국"
                        val statusOfResidence = formatStatusOfResidence(insurancePersonalData.statusOfResidence)
                        val roadAddress =
                            formatAddress(
                                insurancePersonalData.zipCode,
                                insurancePersonalData.roadAddress,
                                insurancePersonalData.detailAddress
                            )
                        newValue = newValue.copy(
                            name = name,
                            phoneNum = phone,
                            nationality = nationality,
                            statusOfResidence = statusOfResidence,
                            identificationNumber = identificationNumber,
                            roadAddress = roadAddress,
                            isKorean = isKorean
                        )
                    }
                    // The Async is recorded for every update, including Success, so the view can
                    // show loading and error states.
                    newValue.copy(agentInsuranceInfoAsync = it)
                }
        }
    }

    /**
     * Null parts are skipped. For example ("12345", "Main St", "101") gives "(12345) Main St 101",
     * a null detailAddress leaves a trailing space, and all nulls give "".
     */
    private fun formatAddress(zipCode: String?, address: String?, detailAddress: String?): String {
        val sb = StringBuffer()
        zipCode?.let {
            sb.append("($it) ")
        }
        address?.let {
            sb.append("$it ")
        }
        detailAddress?.let {
            sb.append(it)
        }
        return sb.toString()
    }

    /**
     * A DTO with statusName "A" and statusCode "1" gives "A(1)", and a null DTO gives an empty
     * string rather than null.
     */
    private fun formatStatusOfResidence(statusOfResidenceDto: StatusOfResidenceDto?): String = statusOfResidenceDto?.let {
        "${it.statusName}(${it.statusCode})"
    } ?: ""

    @dagger.assisted.AssistedFactory
    interface AssistedFactory {
        fun create(initialState: State): EmploymentInsuranceInfoViewModel
    }

    companion object : MvRxViewModelFactory<EmploymentInsuranceInfoViewModel, State> {
        @JvmStatic
        override fun create(viewModelContext: ViewModelContext, state: State): EmploymentInsuranceInfoViewModel {
            // Both casts throw ClassCastException unless the view model is requested from an
            // EmploymentInsuranceInfoFragment.
            val fragment = (viewModelContext as FragmentViewModelContext).fragment as EmploymentInsuranceInfoFragment
            return fragment.viewModelFactoryEmploymentInfo.create(state)
        }

        override fun initialState(viewModelContext: ViewModelContext): State? {
            return super.initialState(viewModelContext)
        }
    }
}
