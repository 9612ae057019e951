/*
 * Redux-based single-fragment host with Dagger-injected config that themes itself from the
 * app_theme_type extra and closes on Up. Its companion is empty, so any intent that starts it must
 * add an AppThemeType under that key itself.
 */
package com.melvarel.agentapp.v3.base

import javax.inject.Inject
import android.view.MenuItem
import com.melvarel.agentapp.v3.common.model.AppThemeType
import com.melvarel.agentapp.v3.common.service.AppPreferences
import com.melvarel.agentapp.v3.common.service.ExperimentConfig
import net.fenvinex.android.architecture.redux.SingleFragmentActivity

open class SingleFragmentDaggerReduxActivity : SingleFragmentActivity() {

  @Inject
  lateinit var localConfig: AppPreferences
  @Inject
  lateinit var experimentConfig: ExperimentConfig

  override fun applyTheme() {
    super.applyTheme()
    val themeType = intent.getSerializableExtra("app_theme_type") as AppThemeType
    setTheme(themeType.getResourceId(localConfig.appTheme, experimentConfig.getMode()))
  }

  override fun onOptionsItemSelected(item: MenuItem): Boolean {
    return when (item.itemId) {
      android.R.id.home -> {
        // Up ends the activity directly rather than going through the back-press dispatcher.
        finish()
        true
      }
      else -> super.onOptionsItemSelected(item)
    }
  }

  companion object
}
