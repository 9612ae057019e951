/*
 * Shows the info settings screen: an app version row, an open-source licenses entry and an
 * agreements category filled from the view model's agreementAsync. onCreate subscribes to that
 * field. Each state change clears the category and rebuilds it as a loading row, one row per
 * agreement, or a failure row that retries on click. Tapping an agreement opens its detail screen
 * for a result, and a RESULT_OK return reloads the list through the view model.
 */
package com.melvarel.agentapp.v3.component.settings.info

import android.app.Activity
import javax.inject.Inject
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.util.TypedValue
import androidx.appcompat.view.ContextThemeWrapper
import androidx.preference.Preference
import androidx.preference.PreferenceCategory
import com.airbnb.mvrx.Fail
import com.airbnb.mvrx.Loading
import com.airbnb.mvrx.Success
import com.airbnb.mvrx.Uninitialized
import com.airbnb.mvrx.fragmentViewModel
import com.google.android.gms.oss.licenses.OssLicensesMenuActivity
import com.melvarel.agentapp.R
import com.melvarel.agentapp.v3.base.ActivityNavigator
import com.melvarel.agentapp.v3.base.Route
import com.melvarel.agentapp.v3.common.service.AppScreen
import com.melvarel.agentapp.v3.component.settings.BaseSettingsFragment
import io.reactivex.disposables.Disposable
import net.fenvinex.android.lastmile.common.common.widget.LoadFailurePreference
import net.fenvinex.android.lastmile.common.common.widget.LoadingPreference
import net.fenvinex.android.network.lastmile.common.model.InformedAgreementDto

class InfoSettingsFragment : BaseSettingsFragment() {
    private val titleRes: Int = R.string.settings_info_title

    /**
     * Must be injected before the view model is first read, because InfoSettingsViewModel's
     * companion create reads this field from the fragment.
     */
    @Inject lateinit var viewModelFactory: InfoSettingsViewModel.ViewModelFactory

    private val viewModel: InfoSettingsViewModel by fragmentViewModel()

    /**
     * Looked up lazily, so it is valid only after onCreatePreferences has set the preference
     * resource; requireNotNull throws if the key is missing.
     */
    private val applicationVersionPref by lazy { requireNotNull(findPreference<Preference>("application_version")) }
    /**
     * The cast throws ClassCastException if the "agreements" preference is not a
     * PreferenceCategory.
     */
    private val agreementsCategory by lazy { requireNotNull(findPreference<Preference>("agreements")) as PreferenceCategory }
    private fun createAgreementDetailIntent(context: Context, dto: InformedAgreementDto): Intent {
        return ActivityNavigator.createIntent(context, Route.InformedAgreementDetailRoute(dto))
    }

    // Resolves the preference theme so dynamically added preferences are styled like inflated ones.
    private fun preferenceThemeResId(context: Context): Int {
        val value = TypedValue()
        context.theme.resolveAttribute(R.attr.preferenceTheme, value, true)
        return value.resourceId
    }

    override fun getTitleResId(): Int = titleRes

    override fun onCreatePreferences(savedInstanceState: Bundle?, rootKey: String?) {
        setPreferencesFromResource(R.xml.settings_info, rootKey)
        applicationVersionPref.summary = "3.40.5(455)"
    }

    override fun onPreferenceTreeClick(preference: Preference): Boolean {
        when (preference?.key) {
            "open_source_license" -> openLicenses()
        }
        // Always falls through to the superclass after handling the license key, so the superclass
        // result decides whether the click counts as consumed.
        return super.onPreferenceTreeClick(preference)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        when (requestCode) {
            // Only a RESULT_OK return from the agreement detail screen triggers a reload;
            // cancelled or other results leave the list as it is.
            REQUEST_CODE_VIEW_INFORMED_AGREEMENT -> when (resultCode) {
                Activity.RESULT_OK -> {
                    viewModel.loadAgreements()
                }
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        trackScreen()
        // Subscribed in onCreate with this fragment as lifecycle owner. The returned Disposable is
        // discarded, so the subscription's end is tied to that owner.
        subscribeAgreements()
    }

    private fun trackScreen() = AppScreen.ServiceInfoScreen.trackWithFragmentLifecycle(this)

    private fun openLicenses() {
        // Returns without opening anything if the fragment is not attached.
        val context = this.context ?: return
        OssLicensesMenuActivity.setActivityTitle(getString(R.string.settings_info_open_source_license))
        startActivity(Intent(context, OssLicensesMenuActivity::class.java))
    }

    private fun subscribeAgreements(): Disposable {
        // Built once and captured by every row and detail intent below, so rows created at runtime
        // use the same preference theme.
        val themedContext = ContextThemeWrapper(requireContext(), preferenceThemeResId(requireContext()))
        return viewModel.selectSubscribe(
            this,
            State::agreementAsync,
            uniqueOnly("agreementAsync")
        ) { async ->
            when (async) {
                is Uninitialized -> Unit
                is Loading -> {
                    // Each branch starts with removeAll, so rows from an earlier state never pile
                    // up.
                    agreementsCategory.removeAll()
                    agreementsCategory.addPreference(LoadingPreference(themedContext, null).apply {
                        setTitle(R.string.settings_info_agreements_loading)
                    })
                }
                is Success -> {
                    agreementsCategory.removeAll()
                    // An empty agreements list leaves the category with no rows.
                    async().agreements.forEach { dto ->
                        agreementsCategory.addPreference(Preference(themedContext).apply {
                            title = dto.title
                            summary = dto.description
                            setOnPreferenceClickListener {
                                // The result comes back to onActivityResult under
                                // REQUEST_CODE_VIEW_INFORMED_AGREEMENT.
                                startActivityForResult(createAgreementDetailIntent(themedContext, dto), REQUEST_CODE_VIEW_INFORMED_AGREEMENT)
                                true
                            }
                        })
                    }
                }
                is Fail -> {
                    agreementsCategory.removeAll()
                    agreementsCategory.addPreference(
                        LoadFailurePreference(themedContext, null).apply {
                            // The throwable's message is substituted into the failure string.
                            setTitle(getString(R.string.settings_info_agreements_load_failure, async.error.message))
                            // The retry calls loadAgreements, which does nothing while a load is
                            // already Loading.
                            setOnClickListener { viewModel.loadAgreements() }
                        }
                    )
                }
            }
        }
    }

    companion object {
        /**
         * Must be the same value in startActivityForResult and in onActivityResult for the reload
         * to happen.
         */
        private const val REQUEST_CODE_VIEW_INFORMED_AGREEMENT = 2000
    }
}
