/*
 * A list preference for picking a navigation type that sets itself up entirely in code. Every
 * constructor calls setupPreference after the superclass has read any XML attributes, so the
 * values set in code win. The stored value is the enum constant's name, saved under the fixed key
 * "navigation", with ANY as the default. Labels and stored values come from the same ordered list,
 * so entry i always pairs with value i.
 */
package com.melvarel.agentapp.v3.component.settings

import android.content.Context
import android.util.AttributeSet
import androidx.preference.ListPreference
import com.melvarel.agentapp.R
import com.melvarel.agentapp.v3.common.model.NavigationType

class NavigationTypePreference : ListPreference {

    constructor(context: Context) : super(context) {
        setupPreference(context)
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        setupPreference(context)
    }

    constructor(
        context: Context, attrs: AttributeSet?, defStyleAttr: Int
    ) : super(context, attrs, defStyleAttr) {
        setupPreference(context)
    }

    constructor(
        context: Context, attrs: AttributeSet?, defStyleAttr: Int, defStyleRes: Int
    ) : super(context, attrs, defStyleAttr, defStyleRes) {
        setupPreference(context)
    }

    private fun setupPreference(context: Context) {
        // The default is the name string, the same format as entryValues, so the default matches
        // an entry.
        setDefaultValue(NavigationType.ANY.name)
        // Maps navigationTypes in the same order as entryValues below. For example, the second
        // label is the TMAP label, and its stored value is "TMAP".
        entries = navigationTypes.map { getLabel(context, it) }.toTypedArray()
        entryValues = navigationTypes.map { it.name }.toTypedArray()
        // Replaces any key that the XML attributes set, so every instance reads and writes the
        // same preference.
        key = "navigation"
        setNegativeButtonText(R.string.cancel)
        isPersistent = true
        setSummary(R.string.settings_application_navi_summary)
        setTitle(R.string.settings_application_navigation)
        setDialogTitle(R.string.settings_application_navigation)
    }

    companion object {
        /**
         * This order is the order of the choices in the dialog.
         */
        private val navigationTypes = arrayListOf<NavigationType>(
            NavigationType.ANY,
            NavigationType.TMAP,
            NavigationType.KAKAO_NAVI,
            NavigationType.KAKAO_MAP,
            NavigationType.WARREN
        )

        /**
         * The when is used as a value and has no else branch, so it must cover every
         * NavigationType constant. Adding a constant requires a branch here.
         */
        private fun getLabel(context: Context, type: NavigationType): String {
            return when (type) {
                NavigationType.ANY -> context.getString(R.string.settings_application_navi_any_name)
                NavigationType.TMAP -> context.getString(R.string.settings_application_navi_tmap_name)
                NavigationType.KAKAO_NAVI -> context.getString(R.string.settings_application_navi_kakao_navi_name)
                NavigationType.KAKAO_MAP -> context.getString(R.string.settings_application_navi_kakao_map_name)
                NavigationType.WARREN -> context.getString(R.string.settings_application_navi_warren_name)
            }
        }
    }
}
