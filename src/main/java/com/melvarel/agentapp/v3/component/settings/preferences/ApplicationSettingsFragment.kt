/*
 * Shows the application settings screen and keeps each preference's summary text in step with its
 * stored value. Summaries are set once when the preferences are built and then refreshed by
 * onSharedPreferenceChanged, which only receives events between onStart and onStop. The navigation
 * preference is checked twice: a newly picked app that navigationService reports unavailable is
 * refused with a toast and the dialog reopens, and a stored app that has become unavailable is
 * reset to ANY before the dialog opens. Changing app_theme or font_size restarts the activity.
 */
package com.melvarel.agentapp.v3.component.settings.preferences

import android.content.SharedPreferences
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import androidx.preference.ListPreference
import androidx.preference.Preference
import androidx.preference.SwitchPreferenceCompat
import com.melvarel.agentapp.R
import com.melvarel.agentapp.v3.base.ErrorHandler
import com.melvarel.agentapp.v3.common.model.NavigationType
import com.melvarel.agentapp.v3.common.service.AccountManager
import com.melvarel.agentapp.v3.common.service.AppScreen
import com.melvarel.agentapp.v3.common.service.ExperimentConfig
import com.melvarel.agentapp.v3.common.service.NavigationLauncher
import com.melvarel.agentapp.v3.component.settings.BaseSettingsFragment
import com.melvarel.agentapp.v3.component.settings.NavigationTypePreference
import com.melvarel.agentapp.v3.component.settings.OrderListItemOptionDialog
import javax.inject.Inject
import net.fenvinex.android.architecture.core.BaseActivity
import net.fenvinex.android.lastmile.common.common.service.ProgressDialogManager
import app.ui.common.DeviceUtils

class ApplicationSettingsFragment : BaseSettingsFragment(), SharedPreferences.OnSharedPreferenceChangeListener {
    // region override
    override fun getTitleResId() = R.string.settings_application_title
    // endregion

    // region properties
    @Inject lateinit var navigationService: NavigationLauncher
    @Inject lateinit var sessionService: AccountManager
    @Inject lateinit var orderService: ExperimentConfig
    @Inject lateinit var progressDialogManager: ProgressDialogManager
    @Inject lateinit var viewModelProvider: ErrorHandler

    /**
     * Each lookup is lazy and throws if the key is missing from the preference XML, so these may
     * only be touched after setPreferencesFromResource has run.
     */
    private val directDeliveryOrderActivePref: SwitchPreferenceCompat by lazy {
        requireNotNull(findPreference<SwitchPreferenceCompat>("direct_delivery_order_active"))
    }

    private val mainAddressTypePref: ListPreference by lazy {
        requireNotNull(findPreference<ListPreference>("main_address_type"))
    }

    private val navigationPref: NavigationTypePreference by lazy {
        requireNotNull(findPreference<NavigationTypePreference>("navigation"))
    }

    private val moveToListPref: SwitchPreferenceCompat by lazy {
        requireNotNull(findPreference<SwitchPreferenceCompat>("move_to_list_when_submitted_notification_clicked"))
    }

    /**
     * Bound to the main looper so the reopened dialog is shown only after the change listener has
     * returned.
     */
    private val mainHandler: Handler = Handler(Looper.getMainLooper())
    // endregion

    // region override function
    override fun onCreatePreferences(savedInstanceState: Bundle?, rootKey: String?) {
        // Must come before the summary updates and the listener below, which resolve the lazy
        // preference lookups.
        setPreferencesFromResource(R.xml.settings_application, rootKey)

        updateDirectDeliveryOrderSummary()

        updateMainAddressTypeSummary()

        updateMoveToListSummary()

        // Vetoes a navigation choice whose app navigationService reports unavailable. For example,
        // picking TMAP when it is unavailable shows the TMAP toast, returns false so the stored
        // value is unchanged, and posts a reopen of the dialog.
        navigationPref.setOnPreferenceChangeListener { preference, newValue ->
            val newNavigationType = NavigationType.valueOf(newValue as? String ?: NavigationType.ANY.name)
            if (!navigationService.isAvailable(newNavigationType)) {
                val ctx = requireContext()
                val messageResId = when (newNavigationType) {
                    // ANY is accepted even when reported unavailable, so it never shows a toast.
                    NavigationType.ANY        -> return@setOnPreferenceChangeListener true
                    NavigationType.KAKAO_NAVI -> R.string.settings_application_navi_kakao_navi_not_installed
                    NavigationType.KAKAO_MAP  -> R.string.settings_application_navi_kakao_map_not_installed
                    NavigationType.TMAP       -> R.string.settings_application_navi_tmap_not_installed
                    NavigationType.WARREN     -> R.string.settings_application_navi_warren_not_installed
                }

                DeviceUtils.makeToastFromResource(
                    ctx,
                    LayoutInflater.from(ctx),
                    messageResId)

                // reopen the selection dialog; returning false keeps the previous value
                mainHandler.post { onDisplayPreferenceDialog(preference) }
                return@setOnPreferenceChangeListener false
            }
            true
        }
    }

    /**
     * The three order-list option keys open OrderListItemOptionDialog for that key; every click,
     * these included, is still passed to super, whose result is returned.
     */
    override fun onPreferenceTreeClick(preference: Preference): Boolean {
        when (preference?.key) {
            "pending_order_list_item_option",
            "inprogress_order_list_item_option",
            "completed_order_list_item_option" ->
                OrderListItemOptionDialog.show(parentFragmentManager, preference!!.key)
        }
        return super.onPreferenceTreeClick(preference)
    }

    /**
     * Pairs with onStop, so summaries only react to preference changes while the fragment is
     * started.
     */
    override fun onStart() {
        super.onStart()

        registerPreferenceListener()
    }

    /**
     * Before the navigation dialog opens, a stored app that is no longer available is replaced by
     * ANY, so the dialog shows a choice that can be used.
     */
    override fun onDisplayPreferenceDialog(preference: Preference) {
        if (preference == navigationPref) {
            validateNavigationType()
        }

        super.onDisplayPreferenceDialog(preference)
    }

    /**
     * Events with no key or no preferences object are ignored.
     */
    override fun onSharedPreferenceChanged(sharedPreferences: SharedPreferences?, key: String?) {
        key ?: return
        sharedPreferences ?: return


        // Theme and font size need a full restart to take effect; keys not listed here, navigation
        // among them, are ignored.
        when (key) {
            "app_theme", "font_size" ->
                showNavigationError()

            "move_to_list_when_submitted_notification_clicked" ->
                updateMoveToListSummary()

            "direct_delivery_order_active" ->
                updateDirectDeliveryOrderSummary()

            "main_address_type" ->
                updateMainAddressTypeSummary()
        }
    }

    override fun onStop() {
        unregisterPreferenceListener()

        super.onStop()
    }

    /**
     * In PreferenceFragmentCompat, super.onCreate already calls onCreatePreferences, so the
     * preferences exist before registerEventBus runs.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        registerEventBus()
    }
    // endregion

    // region private function
    private fun registerPreferenceListener() {
        preferenceManager.sharedPreferences!!.registerOnSharedPreferenceChangeListener(this)
    }

    private fun registerEventBus() {
        AppScreen.AppSettingsScreen.trackWithFragmentLifecycle(this)
    }

    private fun unregisterPreferenceListener() {
        preferenceManager.sharedPreferences!!.unregisterOnSharedPreferenceChangeListener(this)
    }

    private fun updateDirectDeliveryOrderSummary() {
        directDeliveryOrderActivePref.summary =
            getString(
                if (directDeliveryOrderActivePref.isChecked) R.string.settings_application_direct_delivery_order_active_on
                else R.string.settings_application_direct_delivery_order_active_off)
    }

    /**
     * entry is the display label of the stored value, inserted into the summary format string.
     */
    private fun updateMainAddressTypeSummary() {
        mainAddressTypePref.summary =
            getString(
                R.string.settings_application_main_address_type_summary,
                mainAddressTypePref.entry)
    }

    private fun updateMoveToListSummary() {
        moveToListPref.summary =
            getString(
                if (moveToListPref.isChecked)
                    R.string.settings_application_move_to_list_when_submitted_notification_clicked_summary_on
                else
                    R.string.settings_application_move_to_list_when_submitted_notification_clicked_summary_off)
    }

    /**
     * A null stored value counts as ANY. For example, a stored KAKAO_MAP that is now unavailable
     * is overwritten with ANY, and that is persisted to SharedPreferences.
     */
    private fun validateNavigationType() {
        NavigationType.valueOf(navigationPref.value ?: NavigationType.ANY.name).let {
            if (it != NavigationType.ANY
                && !navigationService.isAvailable(it)
            ) {
                navigationPref.value = NavigationType.ANY.name
            }
        }
    }
    // endregion

    // region custom method
    private fun showNavigationError() {
        // Relaunches the app via BaseActivity.restart with this fragment's context.
        BaseActivity.restart(requireContext())
    }
    // endregion

}
