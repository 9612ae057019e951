/*
 * Drives the payout bank account edit screen by loading banks, validating the password and sending
 * account updates through AgentRepository, with each request's progress kept in an Async field of
 * State. A changed account first goes through validatePassword, whose success stores the password;
 * updateBankAccountWithCert then sends that stored password with a certification result. Each
 * request returns early while its own Async is Loading, so repeated calls don't overlap.
 */
package com.melvarel.agentapp.v3.component.mcash.myaccountinfo.edit

import app.mvrx.base.BaseViewModel
import com.airbnb.mvrx.FragmentViewModelContext
import com.airbnb.mvrx.Loading
import com.airbnb.mvrx.Uninitialized
import com.airbnb.mvrx.Async
import com.airbnb.mvrx.MvRxViewModelFactory
import com.airbnb.mvrx.Success
import com.airbnb.mvrx.ViewModelContext
import dagger.assisted.Assisted
import dagger.assisted.AssistedFactory
import dagger.assisted.AssistedInject
import com.melvarel.agentapp.v3.common.service.AgentRepository
import com.melvarel.agentapp.v3.component.cert.CertResult
import net.fenvinex.android.lastmile.common.common.service.DataSource
import net.fenvinex.android.network.lastmile.agent.model.UpdateMcashBankAccountReq
import net.fenvinex.android.network.lastmile.agent.model.UpdateMcashBankAccountWithNameCertReq
import net.fenvinex.android.network.lastmile.agent.model.ValidatePasswordReq
import net.fenvinex.android.network.lastmile.common.model.BankAccountDto

class McashMyAccountInfoEditViewModel @AssistedInject constructor(
    @Assisted initialState: State,
    private val bankService: DataSource,
    private val partnerService: AgentRepository
) :
    BaseViewModel<State>(initialState) {

    /**
     * Sends the update with the given password; ignoreElement drops the response, so the Async
     * only records completion or error.
     */
    private fun requestBankAccountUpdate(bankAccount: BankAccountDto, password: String) {
        withState {
            if (it.updateMcashBankAccountAsync is Loading) return@withState

            val request = partnerService.updateMcashBankAccount(UpdateMcashBankAccountReq(bankAccount, password)).ignoreElement()
            request.execute { copy(updateMcashBankAccountAsync = it) }
        }
    }

    fun updateBankAccountWithCert(bankAccount: BankAccountDto, certResult: CertResult) {
        withState { state ->
            val password = state.validatePassword ?: return@withState
            if (state.updateMcashBankAccountAsync is Loading) return@withState
            val request = partnerService.updateMcashBankAccountWithNameCert(
                UpdateMcashBankAccountWithNameCertReq(bankAccount, password, certResult.recCert, certResult.certNum)
            ).ignoreElement()
            request.execute { copy(updateMcashBankAccountAsync = it) }
        }
    }

    fun updateBankAccount(toBeUpdatedBankAccount: BankAccountDto, password: String) {
        withState {
            val bankAccount = it.bankAccount
            // Compares against the account already in State on both number and bank, so the same
            // number at a different bank counts as a change.
            val isVirtualAccount = (bankAccount.accountNumber == toBeUpdatedBankAccount.accountNumber &&
                bankAccount.bank == toBeUpdatedBankAccount.bank)
            // Same account and bank: update directly; otherwise validate the password first
            if (isVirtualAccount) {
                requestBankAccountUpdate(toBeUpdatedBankAccount, password)
            } else {
                validatePassword(password)
            }
        }
    }

    fun loadBankList() = withState {
        if (it.getBankListAsync is Loading) return@withState
        // On success the fetched banks are stored before the request state is recorded
        bankService.listBanks().execute { async ->
            (if (async is Success) copy(async().banks) else this).copy(getBankListAsync = async)
        }
    }

    fun setPassword(password: String) = setState { copy(validatePassword = password) }

    /**
     * Passing null resets the validation state to Uninitialized.
     */
    fun setValidatePasswordAsync(async: Async<Boolean>?) =
        setState { copy(validatePasswordAsync = async ?: Uninitialized) }

    private fun validatePassword(password: String) = withState { state ->
        val isNotAsync = state.validatePasswordAsync is Loading
        if (isNotAsync) return@withState
        // The response is mapped to its matched flag; the password is stored on any Success,
        // whether matched is true or false, and the flag stays in validatePasswordAsync.
        partnerService.validatePassword(ValidatePasswordReq(password)).execute({ it.matched }) { async ->
            if (async is Success) setPassword(password)
            copy(validatePasswordAsync = async)
        }
    }

    /**
     * Lets Dagger supply the two services while the initial state is passed in at runtime.
     */
    @AssistedFactory
    interface Factory {
        fun create(initialState: State): McashMyAccountInfoEditViewModel
    }

    companion object : MvRxViewModelFactory<McashMyAccountInfoEditViewModel, State> {
        override fun create(viewModelContext: ViewModelContext, state: State): McashMyAccountInfoEditViewModel {
            // Needs a fragment context whose fragment is McashMyAccountInfoEditFragment, or the
            // casts throw; that fragment's injected Factory builds the view model.
            val fragment: McashMyAccountInfoEditFragment =
                (viewModelContext as FragmentViewModelContext).fragment as McashMyAccountInfoEditFragment
            return fragment.viewModelFactory.create(state)
        }
    }
}
