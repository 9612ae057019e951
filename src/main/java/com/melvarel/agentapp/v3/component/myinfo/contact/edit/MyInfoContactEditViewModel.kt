package com.melvarel.agentapp.v3.component.myinfo.contact.edit

import app.mvrx.base.BaseViewModel
import com.airbnb.mvrx.MvRxViewModelFactory
import com.airbnb.mvrx.ViewModelContext
import com.airbnb.mvrx.FragmentViewModelContext
import com.airbnb.mvrx.Loading
import dagger.assisted.Assisted
import dagger.assisted.AssistedFactory
import dagger.assisted.AssistedInject
import com.melvarel.agentapp.v3.common.service.AgentRepository
import net.fenvinex.android.network.lastmile.agent.model.UpdateAgentReq
import net.fenvinex.android.network.lastmile.common.model.AddressDto
import net.fenvinex.android.network.lastmile.common.model.Emptiable

class MyInfoContactEditViewModel @AssistedInject constructor(
    @Assisted initialState: State,
    private val partnerService: AgentRepository
) : BaseViewModel<State>(initialState) {

    fun setEmergencyContact(emergencyContact: String?) = setState {
        copy(emergencyContact = emergencyContact)
    }

    fun setPhoneNumber(phoneNumber: String?) = setState {
        copy(phoneNumber = phoneNumber)
    }

    fun setAddress(address: AddressDto?) = setState {
        copy(address = address)
    }

    fun setEmail(email: String?) = setState {
        copy(email = email)
    }

    /**
     * Values come from the caller, not from State, and isFormValid is not checked here.
     */
    fun updateAgent(
        phone1: String,
        phone2: Emptiable<String>,
        address: AddressDto,
        email: Emptiable<String>
    ) = withState {
        // A call while updateAgentAsync is a Loading returns here, so no second request is sent while
        // in that state.
        if (it.updateAgentAsync is Loading) return@withState

        val params = UpdateAgentReq(
            phone1 = phone1,
            phone2 = phone2,
            address = address,
            email = email
        )

        // Every Async value the request emits replaces updateAgentAsync, which the Loading check above
        // reads.
        partnerService.updateAgent(params).execute {
            copy(updateAgentAsync = it)
        }
    }

    @AssistedFactory
    interface Factory {
        fun create(initialState: State): MyInfoContactEditViewModel
    }

    companion object : MvRxViewModelFactory<MyInfoContactEditViewModel, State> {
        @JvmStatic
        override fun create(
            viewModelContext: ViewModelContext,
            state: State
        ): MyInfoContactEditViewModel {
            // Both casts throw ClassCastException unless the context is a FragmentViewModelContext whose fragment is a
            // MyInfoContactEditComponent.
            val uiComponent = (viewModelContext as FragmentViewModelContext).fragment as MyInfoContactEditComponent

            /**
             * override 된 create() 에서 본인의 ViewModel에 정의된 AssistedInject.Factory 팩토리를 생성할것
             */
            return uiComponent.myInfoContactEditViewModelFactory.create(
                state
            )
        }
    }
}
