/*
 * Shows a driver's license certification and lets the user register it again. In onCreate the
 * fragment starts screen tracking and subscribes to the certification held in its MvRx state,
 * writing formatted values into the view binding each time that value changes. The re-register
 * button opens the registration screen and waits for its result. A successful result that carries
 * a certification goes to the view model, which updates the state and so triggers the subscription
 * again to refresh the text.
 */
package com.melvarel.agentapp.v3.component.myinfo.driverlicense

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import net.fenvinex.android.architecture.core.BaseFragment
import by.kirich1409.viewbindingdelegate.viewBinding
import com.airbnb.mvrx.fragmentViewModel
import com.melvarel.agentapp.R
import app.ui.binding.LicenseInfoBinding
import com.melvarel.agentapp.v3.base.ActivityNavigator
import com.melvarel.agentapp.v3.base.Route
import com.melvarel.agentapp.v3.common.service.AppScreen
import com.melvarel.agentapp.v3.common.service.LicenseDetailEvent
import javax.inject.Inject
import net.fenvinex.android.network.lastmile.agent.model.AgentDriverLicenseCertificationDto

class MyInfoDriverLicenseInfoFragment : BaseFragment() {

    /**
     * Used by the view model's companion factory, so it must be injected before viewModel is first
     * read, which happens in onCreate.
     */
    @Inject lateinit var viewModelFactory: MyInfoDriverLicenseInfoViewModel.Factory
    private val viewModel: MyInfoDriverLicenseInfoViewModel by fragmentViewModel()
    private val binding: LicenseInfoBinding by viewBinding(LicenseInfoBinding::bind)

    // Inserts a dash after the sixth character.
    private fun formatIdentificationNumber(s: String): String {
        // Example: "ABCDEFGHIJKLM" becomes "ABCDEF-GHIJKLM"; a string shorter than six characters
        // makes insert throw.
        val sb = StringBuilder(s)
        sb.insert(6, "-")
        return sb.toString()
    }

    // Inserts dashes at positions 2, 5 and 12.
    private fun formatLicenseNumber(s: String): String {
        val sb = StringBuilder(s)
        // Each insert index counts the dashes already added, so the original splits into groups of
        // 2, 2, 6 and the rest, e.g. "0123456789AB" becomes "01-23-456789-AB"; at least ten
        // characters are needed.
        sb.insert(2, "-").insert(5, "-").insert(12, "-")
        return sb.toString()
    }

    /**
     * Casts the host to AppCompatActivity and makes the layout's toolbar its action bar with an up
     * arrow and a fixed title.
     */
    private fun setupToolbar() = with(activity as AppCompatActivity) {
        setSupportActionBar(binding.toolbar)
        supportActionBar?.apply {
            setDisplayHomeAsUpEnabled(true)
            setDisplayShowTitleEnabled(true)
            setDisplayShowHomeEnabled(true)
            setTitle(R.string.driver_license_info_title)
        }
    }

    private fun setupCertificationClick() {
        binding.reRegisterButton.setOnClickListener{
            val intent = ActivityNavigator.createIntent(requireContext(), Route.DriverLicenseRegistrationRoute())
            // The result comes back to onActivityResult under this request code.
            startActivityForResult(intent, REQUEST_DRIVER_LICENSE)
            LicenseDetailEvent.Reregistration.instance.send()
        }
    }

    private fun registerEventListener() {
        AppScreen.DriverLicenseDetailScreen.track(this)
    }

    /**
     * The subscription is tied to this fragment's lifecycle and fires only when the certification
     * field changes. It requires non-null identification and license numbers, while a null license
     * type list shows as empty text.
     */
    private fun observeCertification() =
        viewModel.selectSubscribe(this, State::certification) { certification ->
            binding.identificationNumberText.text = formatIdentificationNumber(certification.identificationNumber!!)
            binding.licenseNumberInput.text = formatLicenseNumber(certification.licenseNumber!!)
            binding.userNameText.text = certification.name
            binding.licenseTypeText.text = certification.licenseTypes.orEmpty().joinToString(", ")
        }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupCertificationClick()
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        setupToolbar()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Cancelled results and other request codes leave the current state untouched.
        if (requestCode == REQUEST_DRIVER_LICENSE && resultCode == Activity.RESULT_OK) {
            // A missing extra, or one of another type, becomes null and is ignored below.
            val certification = data?.getSerializableExtra("certification") as? AgentDriverLicenseCertificationDto
            if (certification != null) {
                viewModel.setCertification(certification)
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        registerEventListener()
        observeCertification()
    }

    /**
     * LicenseInfoBinding binds to the view inflated here.
     */
    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_my_info_driver_license_info, container, false)
    }

    companion object {
        private const val REQUEST_DRIVER_LICENSE = 1003
    }
}
