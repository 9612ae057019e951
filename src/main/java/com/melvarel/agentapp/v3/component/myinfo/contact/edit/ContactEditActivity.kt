/*
 * Edits the agent's phone number, emergency contact, email and address, and sends them through
 * MyInfoContactEditViewModel. Text watchers push each typed value into the view model, and the
 * address comes back from the search screen's result. Subscriptions on the state show format
 * errors, enable the complete button and finish the host activity on success. initViews must
 * attach the watchers before populateAgent sets the starting text, so that the view model receives
 * those values.
 */
package com.melvarel.agentapp.v3.component.myinfo.contact.edit

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.telephony.PhoneNumberFormattingTextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AppCompatActivity
import androidx.core.view.isVisible
import androidx.core.widget.doOnTextChanged
import app.model.AddressType
import app.address.AddressFormatter
import app.mvrx.base.InjectableFragment
import app.ui.binding.ProfileEditBinding
import app.ui.widget.DebouncedClickListener
import by.kirich1409.viewbindingdelegate.viewBinding
import com.airbnb.mvrx.Loading
import com.airbnb.mvrx.args
import com.airbnb.mvrx.fragmentViewModel
import com.airbnb.mvrx.withState
import com.melvarel.agentapp.R
import com.melvarel.agentapp.v3.base.ActivityNavigator
import com.melvarel.agentapp.v3.base.Route
import com.melvarel.agentapp.v3.common.utils.createMessage
import javax.inject.Inject
import net.fenvinex.android.lastmile.common.common.service.Toaster
import net.fenvinex.android.network.lastmile.common.model.AddressDto
import net.fenvinex.android.network.lastmile.common.model.Emptiable

/**
 * 내정보 > 연락처 정보 수정 화면. Despite the name this is a fragment, hosted by
 * SingleFragmentDaggerMvRxActivity with [MyInfoContactEditArgs].
 */
class ContactEditActivity : InjectableFragment(), MyInfoContactEditComponent {

    @Inject lateinit var toaster: Toaster

    @Inject lateinit var viewModelFactory: MyInfoContactEditViewModel.Factory

    /**
     * Exposed through MyInfoContactEditComponent so that the view model's creation can reach the
     * injected factory.
     */
    override val myInfoContactEditViewModelFactory: MyInfoContactEditViewModel.Factory
        get() = viewModelFactory

    private val args: MyInfoContactEditArgs by args()
    private val viewModel: MyInfoContactEditViewModel by fragmentViewModel()
    private val binding by viewBinding<ContactEditActivity, ProfileEditBinding> { fragment: ContactEditActivity ->
        ProfileEditBinding.bind(fragment.requireView())
    }

    /**
     * Registered as a property initializer because an activity result launcher must be registered
     * before the fragment is created. Launching it later from a click is then allowed.
     */
    private val addressResult =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            if (result.resultCode == Activity.RESULT_OK) {
                // A missing extra or one that is not an AddressDto leaves the address unchanged.
                val address = result.data?.getSerializableExtra("address") as? AddressDto
                    ?: return@registerForActivityResult
                viewModel.setAddress(address)
            }
        }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? =
        inflater.inflate(R.layout.fragment_my_info_contact_edit, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Listeners go on first so that each setText in populateAgent also passes its value to the
        // view model.
        initViews()
        // The form starts from the agent in the args; the watchers pass the values on to the view
        // model. A recreated view gets the typed values back from the views themselves.
        if (savedInstanceState == null) {
            populateAgent()
        }
        observeViewModel()
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // Runs once the host activity exists, because it is cast to AppCompatActivity and its
        // support action bar is replaced by the layout's toolbar.
        setupToolbar()
    }

    private fun setupToolbar() = with(activity as AppCompatActivity) {
        setSupportActionBar(binding.toolbar)
        supportActionBar?.apply {
            setDisplayHomeAsUpEnabled(true)
            setDisplayShowHomeEnabled(true)
            setDisplayShowTitleEnabled(true)
            setTitle(R.string.myinfo_edit_title)
        }
    }

    private fun initViews() = with(binding) {
        // The country code is read only once, when the views are set up; a later change to it does
        // not reach the formatting watchers.
        val countryCode = withState(viewModel) { it.countryCode }
        // The formatting watchers insert hyphens as the user types, so the values passed on to the
        // view model carry those hyphens.
        phoneNumberEditText.addTextChangedListener(PhoneNumberFormattingTextWatcher(countryCode))
        emergencyContactEditText.addTextChangedListener(PhoneNumberFormattingTextWatcher(countryCode))
        phoneNumberEditText.doOnTextChanged { text, _, _, _ -> viewModel.setPhoneNumber(text?.toString()) }
        emergencyContactEditText.doOnTextChanged { text, _, _, _ -> viewModel.setEmergencyContact(text?.toString()) }
        emailEditText.doOnTextChanged { text, _, _, _ -> viewModel.setEmail(text?.toString()) }

        addressSearchButton.setOnClickListener(DebouncedClickListener {
            // The chosen address does not come back by request code but through addressResult.
            addressResult.launch(ActivityNavigator.createIntent(requireContext(), Route.SearchAddressRoute(REQUEST_SEARCH_ADDRESS)))
            true
        })

        completeButton.setOnClickListener(DebouncedClickListener {
            submit()
            true
        })
    }

    private fun populateAgent() = with(binding) {
        val agent = args.agent
        phoneNumberEditText.setText(agent.contact?.phone1)
        emergencyContactEditText.setText(agent.contact?.phone2)
        emailEditText.setText(agent.user.email)
        addressDetailEditText.setText(agent.address?.detailAddress)
        // The address has no text watcher, so the view model gets it here. Its detail part is read
        // from the field only at submit time.
        viewModel.setAddress(agent.address)

        // The field the user tapped on the my info screen gets the focus.
        val focusView: EditText? = when (args.from) {
            ContactEditField.PHONE_NUMBER -> phoneNumberEditText
            ContactEditField.ADDRESS -> addressDetailEditText
            ContactEditField.EMERGENCY_CONTACT -> emergencyContactEditText
            ContactEditField.EMAIL -> emailEditText
            null -> null
        }
        // With no field given in the args, nothing takes focus.
        focusView?.requestFocus()
    }

    /**
     * Sends the form only when it is valid. Phone numbers go without the hyphens the formatting
     * watchers insert. The detail address typed here replaces the one of the searched address;
     * empty emergency contact and email are sent as empty values.
     */
    private fun submit() = withState(viewModel) { state ->
        if (!state.isFormValid) return@withState
        // Example: a phone number typed as 010-1234-5678 is sent as 01012345678, and a null
        // emergency contact becomes Emptiable of an empty string.
        viewModel.updateAgent(
            phone1 = state.phoneNumber!!.replace("-", ""),
            phone2 = Emptiable(state.emergencyContact.orEmpty().replace("-", "")),
            address = state.address!!.copy(detailAddress = binding.addressDetailEditText.text?.toString()),
            email = Emptiable(state.email.orEmpty())
        )
    }

    private fun observeViewModel() = viewModel.run {
        // selectSubscribe calls back with the current values and then on each change of the
        // selected properties.
        selectSubscribe(State::address) { address ->
            // The detail address has its own field, so the text shows the address without it.
            binding.addressText.text =
                address?.let { AddressFormatter.formatAddress(it.copy(detailAddress = null), AddressType.NEW, false) }
        }

        // A format message shows only for a non-empty value; an empty phone number just keeps the
        // complete button disabled.
        selectSubscribe(State::phoneNumber, State::isPhoneNumberValid) { phoneNumber, isValid ->
            binding.wrongPhoneNumberFormatText.isVisible = !phoneNumber.isNullOrEmpty() && !isValid
        }
        selectSubscribe(State::emergencyContact, State::isEmergencyContactValid) { emergencyContact, isValid ->
            binding.wrongEmergencyContactFormatText.isVisible = !emergencyContact.isNullOrEmpty() && !isValid
        }
        selectSubscribe(State::email, State::isEmailValid) { email, isValid ->
            binding.wrongEmailFormatText.isVisible = !email.isNullOrEmpty() && !isValid
        }

        // Stays disabled while the update request is loading, so repeated taps cannot send a
        // second request.
        selectSubscribe(State::isFormValid, State::updateAgentAsync) { isFormValid, updateAgentAsync ->
            binding.completeButton.isEnabled = isFormValid && updateAgentAsync !is Loading
        }

        // uniqueOnly delivers each result once per distinct value, so a recreated view does not
        // show the toast or finish the activity again.
        asyncSubscribe(
            State::updateAgentAsync,
            uniqueOnly("updateAgentAsync"),
            onFail = { error -> toaster.show(error.createMessage(requireContext())) }
        ) {
            toaster.show(R.string.myinfo_edit_success)
            val activity = requireActivity()
            // The empty Intent with RESULT_OK reports to the calling screen that the contact was
            // saved.
            activity.setResult(Activity.RESULT_OK, Intent())
            activity.finish()
        }
    }

    companion object {
        private const val REQUEST_SEARCH_ADDRESS = 200
    }
}
