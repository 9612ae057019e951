/*
 * Shows an agent's employment insurance details and opens an update screen for a chosen field,
 * reloading the data when that screen returns RESULT_OK. Screen tracking is tied to the fragment
 * lifecycle in onCreate. Once the activity exists, the fragment installs its toolbar, wires the
 * edit buttons, subscribes to view-model state and then asks the view model to load. Three state
 * subscriptions share the binding: one drives the nationality and residence display, one fills the
 * plain text fields, and one shows or hides the progress dialog.
 */
package com.melvarel.agentapp.v3.component.myinfo.insurance

import android.app.Activity
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.ActionBar
import androidx.appcompat.app.AppCompatActivity
import by.kirich1409.viewbindingdelegate.viewBinding
import com.airbnb.mvrx.Loading
import com.airbnb.mvrx.fragmentViewModel
import com.melvarel.agentapp.R
import app.ui.binding.PersonalInfoBinding
import com.melvarel.agentapp.v3.base.ActivityNavigator
import com.melvarel.agentapp.v3.base.ErrorHandler
import com.melvarel.agentapp.v3.base.Route
import com.melvarel.agentapp.v3.common.service.AppScreen
import com.melvarel.agentapp.v3.component.myinfo.insurance.edit.EmploymentInsuranceEditField
import com.melvarel.agentapp.v3.component.myinfo.insurance.edit.SubmitType
import io.reactivex.disposables.Disposable
import javax.inject.Inject
import net.fenvinex.android.architecture.core.BaseFragment
import app.ui.widget.DebouncedClickListener
import net.fenvinex.android.lastmile.common.common.service.ProgressDialogManager
import net.fenvinex.android.lastmile.common.common.service.Toaster

class EmploymentInsuranceInfoFragment : BaseFragment() {
  @Inject
  lateinit var viewModelFactoryEmploymentInfo: EmploymentInsuranceInfoViewModel.AssistedFactory
  @Inject
  lateinit var progressDialogManager: ProgressDialogManager
  @Inject
  lateinit var appEnvironment: ErrorHandler
  @Inject
  lateinit var toaster: Toaster

  private val binding: PersonalInfoBinding by viewBinding(PersonalInfoBinding::bind)
  private val viewModel: EmploymentInsuranceInfoViewModel by fragmentViewModel()

  /**
   * The launcher is created as a property initializer, so it is registered before the fragment
   * starts, as the activity result API requires. Result codes other than OK and CANCELED are
   * ignored.
   */
  private val resultLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
    when(it.resultCode) {
      Activity.RESULT_OK -> viewModel.loadInsuranceInfo()
      Activity.RESULT_CANCELED -> toaster.show(R.string.agent_personal_info_update_fail_toast)
    }
  }

  override fun onCreateView(inflater: LayoutInflater, group: ViewGroup?, bundle: Bundle?): View? {
    // Inflates with the fragment's own layoutInflater and ignores the inflater parameter; the
    // viewBinding delegate later binds to this returned view.
    return layoutInflater.inflate(R.layout.fragment_employment_insurance_info, group, false)
  }

  override fun onActivityCreated(savedInstanceState: Bundle?) {
    super.onActivityCreated(savedInstanceState)
    // These steps need the view, so they run here rather than in onCreate; the subscriptions are
    // attached before loadInsuranceInfo so that the load's state changes reach the views.
    setupToolbar()
    bindEditButtons()
    observeViewModel()

    viewModel.loadInsuranceInfo()
  }

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    registerListeners()
  }

  private fun setupToolbar(): ActionBar? {
    // Assumes the host is an AppCompatActivity, since the cast throws otherwise. Returns the
    // configured ActionBar, or null if the activity has none.
    return (activity as AppCompatActivity).run {
      setSupportActionBar(this@EmploymentInsuranceInfoFragment.binding.toolbar)
      supportActionBar?.apply {
        setHomeButtonEnabled(true)
        setDisplayHomeAsUpEnabled(true)
        setDisplayShowHomeEnabled(true)
        setTitle(R.string.employment_insurance_info_appbar_title)
      }
    }
  }

  private fun bindEditButtons() {
    binding.apply {
      bindEditClick(nameEditButton, EmploymentInsuranceEditField.NAME)
      bindEditClick(phoneNumberEditButton, EmploymentInsuranceEditField.PHONE_NUMBER)
      // The identification number button opens the route with the DATE_OF_BIRTH field.
      bindEditClick(identificationNumberEditButton, EmploymentInsuranceEditField.DATE_OF_BIRTH)
      // Nationality and residence status pass a null field, so the submit route opens with no
      // specific field selected.
      bindEditClick(nationalityEditButton, null)
      bindEditClick(statusOfResidenceEditButton, null)
      bindEditClick(addressEditButton, EmploymentInsuranceEditField.DETAIL_ADDRESS)
    }
  }

  private fun registerListeners() {
    AppScreen.MyInfo.EmploymentInsuranceBasicScreen.trackWithFragmentLifecycle(this)
  }

  /**
   * Every edit button launches the same submit route in UPDATE mode and differs only by field,
   * with the result handled by resultLauncher.
   */
  private fun bindEditClick(view: View, field: EmploymentInsuranceEditField?) {
    view.setOnClickListener(DebouncedClickListener {
      resultLauncher.launch(
        ActivityNavigator.createIntent(requireContext(),
                Route.EmploymentInsuranceSubmitRoute(SubmitType.UPDATE, field)
        )
      )
      true
    })
  }

  private fun observeViewModel(): Disposable {
    // Korean agents get the native label, a hidden foreigner grid and the social security number
    // title. Others get the foreigner label with the nationality in parentheses, for example the
    // label followed by "(Vietnam)", a visible grid and the foreigner number title.
    viewModel.selectSubscribe(
      this,
      State::isKorean,
      State::nationality,
      State::statusOfResidence
    ) { isKorean, nationality, statusOfResidence ->
      binding.apply {
        if (isKorean) {
          nationalityText.text = getString(R.string.employment_insurance_submit_selection_native)
          foreignerGrid.visibility = if (isKorean) View.GONE else View.VISIBLE
          identificationNumberTitleText.text = getString(R.string.agent_personal_social_security_number)
        } else {
          nationalityText.text = getString(R.string.employment_insurance_submit_selection_foreigner) + "(" + nationality + ")"
          foreignerGrid.visibility = if (isKorean) View.GONE else View.VISIBLE
          identificationNumberTitleText.text = getString(R.string.agent_personal_foreigner_number)
        }
        statusOfResidenceText.text = statusOfResidence
      }
    }
    // Copies the four text values straight into their views whenever any one of them changes.
    viewModel.selectSubscribe(
      this,
      State::name,
      State::phoneNum,
      State::identificationNumber,
      State::roadAddress
    ) { name, phoneNum, identificationNumber, address ->
      binding.apply {
        nameText.text = name
        phoneNumberText.text = phoneNum
        identificationNumberText.text = identificationNumber
        addressText.text = address
      }
    }
    // The dialog shows only while the async value is Loading. Any other state dismisses it,
    // including the initial state and a failure.
    return viewModel.selectSubscribe(
      this,
      State::agentInsuranceInfoAsync
    ) { agentInsuranceInfoAsync ->
      when(agentInsuranceInfoAsync) {
        is Loading -> {
          progressDialogManager.showProgress()
        }
        else -> {
          progressDialogManager.dismiss()
        }
      }
    }
  }
}
