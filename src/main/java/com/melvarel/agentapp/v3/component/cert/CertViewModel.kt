/*
 * Drives the certification screen. submitCert sends recCert and certNum to the agent repository,
 * then clears the account's nameCertificationRequired flag. It publishes the resulting CertResult
 * into State.certResultAsync as Loading, Success or Fail. setProgress only records a value in
 * state. Instances come from the MvRx companion factory, which takes the Dagger assisted factory
 * and certCause from the hosting CertFragment.
 */
package com.melvarel.agentapp.v3.component.cert

import app.mvrx.base.BaseViewModel
import com.airbnb.mvrx.MvRxViewModelFactory
import com.airbnb.mvrx.ViewModelContext
import com.airbnb.mvrx.FragmentViewModelContext
import com.airbnb.mvrx.Loading
import dagger.assisted.Assisted
import dagger.assisted.AssistedFactory
import dagger.assisted.AssistedInject
import com.melvarel.agentapp.v3.common.service.AccountManager
import com.melvarel.agentapp.v3.common.service.AgentRepository
import net.fenvinex.android.network.lastmile.agent.model.UpdateCertificationReq

class CertViewModel @AssistedInject constructor(
    @Assisted initialState: State,
    @Assisted val certCause: CertEntryReason,
    private val partnerService: AgentRepository,
    private val accountManager: AccountManager
) : BaseViewModel<State>(initialState) {

    fun setProgress(progress: Int) {
        setState { copy(progress = progress) }
    }

    /**
     * The call is ignored while certResultAsync is Loading, so no second request starts in that
     * state.
     */
    fun submitCert(recCert: String?, certNum: String?) = withState { state ->
        if (state.certResultAsync is Loading) return@withState

        // Update the stored account after the server accepts the certification
        val certRequest = partnerService.updateCertification(UpdateCertificationReq(recCert, certNum))
            .flatMap {
                // Runs only after the update succeeds. If modifyAccount fails, the whole request
                // fails and no CertResult is emitted. A null certId throws while the arguments are
                // evaluated, before the account update is subscribed, and the request ends as
                // Fail.
                accountManager.modifyAccount { copy(nameCertificationRequired = false) }
                    .toSingleDefault(
                        CertResult(
                            it.certId!!,
                            recCert,
                            certNum
                        )
                    )
            }
        // execute sets Loading first, which is the state the guard above checks.
        certRequest.execute {
            copy(certResultAsync = it)
        }
    }

    @AssistedFactory
    interface CertViewModelFactory {
        fun create(initialState: State, certCause: CertEntryReason): CertViewModel
    }

    companion object : MvRxViewModelFactory<CertViewModel,
            State> {

        /**
         * This cast fails if the view model is requested from anywhere other than a CertFragment.
         */
        override fun create(viewModelContext: ViewModelContext, state: State): CertViewModel {
            // The hosting fragment provides the assisted factory and its arguments
            val fragment = (viewModelContext as FragmentViewModelContext).fragment as CertFragment
            return fragment.viewModelFactory.create(state, fragment.args.certCause)
        }
    }
}
