/*
 * Signs the login agreements. It keeps the last certification result and, on request, sends the
 * signed ids with that certification's id, then updates the stored account. The outcome lands in
 * signAsync on the main thread.
 */
package com.melvarel.agentapp.v3.component.agreement.login

import app.mvrx.base.BaseViewModel
import com.airbnb.mvrx.FragmentViewModelContext
import com.airbnb.mvrx.Loading
import com.airbnb.mvrx.MvRxViewModelFactory
import com.airbnb.mvrx.ViewModelContext
import dagger.assisted.Assisted
import dagger.assisted.AssistedFactory
import dagger.assisted.AssistedInject
import com.melvarel.agentapp.v3.common.service.AccountManager
import com.melvarel.agentapp.v3.component.cert.CertResult
import io.reactivex.android.schedulers.AndroidSchedulers
import net.fenvinex.android.lastmile.common.common.service.AuthService
import net.fenvinex.android.network.lastmile.common.model.AgreementDto

class LoginAgreementViewModel @AssistedInject constructor(
    @Assisted initialState: State,
    @Assisted private val agreements: List<AgreementDto>,
    private val accountManager: AccountManager,
    private val authService: AuthService
) : BaseViewModel<State>(initialState) {

    @AssistedFactory
    interface Factory {
        fun create(initialState: State, agreements: List<AgreementDto>): LoginAgreementViewModel
    }

    /**
     * The stored certId goes with the next signing request; until this is called it is null.
     */
    fun setCertResult(certResult: CertResult) {
        setState { copy(certResult = certResult) }
    }

    /**
     * Ignored while a request is in flight. Once the server accepts the signature, the shown
     * agreements are dropped from the stored account, so they are not asked for again.
     */
    fun signAgreements(signedAgreements: Set<Long>) = withState { state ->
        if (state.signAsync is Loading) return@withState

        // The account changes only after the signing call completes; a failure skips that step and
        // signAsync becomes Fail. toSingleDefault turns the completion into Unit so that execute
        // can store it as Async<Unit>.
        authService.signAgreements(signedAgreements, state.certResult?.certId)
            .andThen(accountManager.modifyAccount { copy(requiredAgreements = requiredAgreements - agreements.toSet()) })
            .observeOn(AndroidSchedulers.mainThread())
            .toSingleDefault(Unit)
            .execute { copy(signAsync = it) }
    }

    /**
     * Lets MvRx build this view model through the assisted factory, with the agreements from the
     * fragment's args.
     */
    companion object : MvRxViewModelFactory<LoginAgreementViewModel, State> {
        override fun create(viewModelContext: ViewModelContext, state: State): LoginAgreementViewModel {
            // Assumes an AgreementLoginFragment hosts this view model; the agreements come from its
            // args.
            val fragment = (viewModelContext as FragmentViewModelContext).fragment as AgreementLoginFragment
            return fragment.viewModelFactory.create(state, fragment.args.requiredAgreements)
        }
    }
}
