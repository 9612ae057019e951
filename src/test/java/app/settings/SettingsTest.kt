/*
 * Drives the settings screens reached from Main's drawer, taps rows by their visible text, and
 * checks what the app stores, what it sends to the stub server and what it shows. Each test logs
 * in with AppTest's helpers, then uses openSettings and steps from one screen to the next with
 * next and open. Robolectric only records that an activity was started, so open is what builds it.
 * The local tap searches the view tree for the text, then climbs to a clickable ancestor or a
 * ListView row, so preference rows and dialog choices both receive the click. primaryAddresses
 * reads the primary address texts on screen, so a test can wait for the order list to reflect a
 * setting.
 */
package app.settings

import android.app.Activity
import android.content.Intent
import android.view.View
import android.webkit.WebView
import android.widget.ListView
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.FragmentActivity
import androidx.preference.Preference
import androidx.preference.PreferenceManager
import app.start.AppTest
import com.google.android.gms.oss.licenses.OssLicensesMenuActivity
import com.melvarel.agentapp.R
import com.melvarel.agentapp.v3.common.model.AlarmSoundType
import com.melvarel.agentapp.v3.component.settings.NotificationSettingsFragment
import com.melvarel.agentapp.v3.component.splash.SplashActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog

/** Settings from the menu: an application setting kept over a restart and acted on; notification settings; the service info page. */
@Config(qualifiers = "h1000dp") // a tall phone: every row of the settings screens shows without scrolling
class SettingsTest : AppTest() {
    /** Taps the row (or button) that shows [text]. */
    private fun tap(view: View, text: String) {
        // The search is depth-first in child order, and the first TextView whose whole text equals
        // [text] wins, so a label that only contains the text does not match.
        fun find(v: View): View? = when {
            v is TextView && v.text.toString() == text -> v
            v is android.view.ViewGroup -> (0 until v.childCount).firstNotNullOfOrNull { find(v.getChildAt(it)) }
            else -> null
        }
        // The search starts at contentFrame when the view has one, so a matching title outside it
        // is not picked up, and a dialog without that frame is searched whole. The failure message
        // lists the visible texts, so it shows what was there instead.
        var target: View = find(view.findViewById(R.id.contentFrame) ?: view) ?: throw AssertionError("no '$text' in ${texts(view)}")
        // A TextView inside a row is usually not clickable itself, so the loop climbs until it
        // reaches a clickable view or a direct child of a ListView.
        while (!target.isClickable && target.parent !is ListView) target = target.parent as View
        val list = target.parent as? ListView
        // Children of a ListView take item clicks rather than view clicks, so a list row goes
        // through performItemClick with its adapter position, and any other view is clicked
        // directly.
        if (list != null) list.performItemClick(target, list.getPositionForView(target), 0) else target.performClick()
        // Idling the main looper runs the work the click posted, such as dialogs, preference
        // writes and screen starts, before the caller looks.
        shadowOf(android.os.Looper.getMainLooper()).idle()
    }

    /**
     * Collects the text of every destPrimaryAddressText in tree order. isShown also excludes views
     * under hidden parents, so rows that are not on screen do not count.
     */
    private fun primaryAddresses(view: View): List<String> = when {
        view.id == R.id.destPrimaryAddressText && view.isShown -> listOf((view as TextView).text.toString())
        view is android.view.ViewGroup -> (0 until view.childCount).flatMap { primaryAddresses(view.getChildAt(it)) }
        else -> emptyList()
    }

    /**
     * The default argument logs in as the configured user, and a test that already holds Main
     * passes it in, so no second login happens.
     */
    private fun openSettings(main: Activity = login(user, "pass1234!")): Activity {
        openMenu(main)
        main.findViewById<View>(R.id.navigationView).findViewById<View>(R.id.settingsButton).performClick()
        // next waits for the settings screen's intent, open builds it, and show idles and prints
        // it.
        return open(next()).also { show(it) }
    }

    @Test
    fun mainAddressTypeIsKeptAndShownInTheOrderList() {
        val before = login(user, "pass1234!")
        // The order list shows the lot-number address first, as the app does by default.
        waitFor { primaryAddresses(before.window.decorView).contains("대치동 316") }
        // Main is passed along, so this login is reused.
        val settings = openSettings(before)
        tap(settings.window.decorView, settings.getString(R.string.settings_application_title))
        val application = open(next())
        show(application)
        tap(application.window.decorView, "기본 주소 표시")
        // The row opens a choice dialog, which is the latest dialog Robolectric recorded.
        val dialog = ShadowDialog.getLatestDialog() as AlertDialog
        tap(dialog.window!!.decorView, "도로명 주소")
        // The choice is written to the default shared preferences under main_address_type as NEW,
        // and that stored value is what the restart below relies on.
        assertEquals("NEW", PreferenceManager.getDefaultSharedPreferences(app).getString("main_address_type", null))
        // The row's summary now shows the chosen label.
        assertTrue("도로명 주소" in show(application))
        // The app sends its settings to the server, which keeps them.
        waitFor(40_000) {
            // The recorded telemetry is read under server.state's monitor, so this check does not
            // overlap with the recording of a request.
            synchronized(server.state) {
                server.state.telemetry.records.any { it.path == "data/agent/settings" && (it.body as Map<*, *>)["mainAddressType"] == "NEW" }
            }
        }
        // The app starts again: the setting is kept, and the order list shows the road address first.
        show(Robolectric.buildActivity(SplashActivity::class.java, Intent(Intent.ACTION_MAIN)).setup().get())
        val main = open(next())
        waitFor { primaryAddresses(main.window.decorView).contains("도곡로 405") }
        show(main)
    }

    @Test
    fun serviceInfoShowsVersionAgreementsAndLicences() {
        val settings = openSettings()
        tap(settings.window.decorView, settings.getString(R.string.settings_info_title))
        val info = open(next())
        // The list fills after a load, so the test waits for it before checking the version.
        waitFor { "위치기반서비스 이용약관" in show(info) }
        // The version label carries the build number in parentheses.
        assertTrue("3.40.5(455)" in texts(info.window.decorView))
        tap(info.window.decorView, "위치기반서비스 이용약관")
        val detail = open(next())
        show(detail)
        assertEquals("위치기반서비스 이용약관", (detail as AppCompatActivity).supportActionBar!!.title)
        // The detail screen renders the agreement body with loadDataWithBaseURL, and the WebView
        // shadow keeps the arguments of the last call.
        val page = shadowOf(detail.findViewById<WebView>(R.id.webView)).lastLoadDataWithBaseURL
        assertEquals("<p>위치기반서비스 이용약관 본문</p>", page.data)
        // The info screen stays built alongside the detail screen, so its rows can still be
        // tapped.
        tap(info.window.decorView, info.getString(R.string.settings_info_open_source_license))
        // The licence list is Play services' OSS licences activity, and its class name is checked
        // before it is built.
        val licences = next().also { assertEquals(OssLicensesMenuActivity::class.java.name, it.component!!.className) }.let { open(it) }
        // The libraries the app is built with, in name order; a row opens its licence.
        assertTrue("androidx.appcompat:appcompat" in show(licences))
        // This activity puts a ListView as the first child of content, so the list is read by
        // position.
        val list = licences.findViewById<android.view.ViewGroup>(android.R.id.content).getChildAt(0) as ListView
        val names = (0 until list.count).map { list.getItemAtPosition(it).toString() }
        assertTrue(names.containsAll(listOf("com.squareup.retrofit2:retrofit", "io.reactivex.rxjava2:rxjava", "com.airbnb.android:mvrx")))
        tap(licences.window.decorView, "androidx.appcompat:appcompat")
        // Tapping a row shows a dialog whose first visible text is the library name and whose
        // second is the licence name with its link.
        val licence = texts(ShadowDialog.getLatestDialog().window!!.decorView)
        assertEquals("androidx.appcompat:appcompat", licence[0])
        assertEquals("The Apache Software License, Version 2.0\nhttp://www.apache.org/licenses/LICENSE-2.0.txt", licence[1].trim())
    }

    @Test
    fun notificationAndTickerSettings() {
        val settings = openSettings()
        tap(settings.window.decorView, settings.getString(R.string.settings_notification_title))
        val notification = open(next())
        show(notification)
        // The fragment's localConfig is the object its preferences write to, so it is held here
        // and checked directly after each tap.
        val fragment = (notification as FragmentActivity).supportFragmentManager.fragments
            .first { it is NotificationSettingsFragment } as NotificationSettingsFragment
        val localConfig = fragment.localConfig
        tap(notification.window.decorView, "알림음 종류")
        // The alarm sound choice is picked by its label in the dialog.
        tap((ShadowDialog.getLatestDialog() as AlertDialog).window!!.decorView, "음성 안내")
        assertEquals(AlarmSoundType.VOICE, localConfig.alarmSoundType)
        // Voice guidance plays at the media volume: that volume is the one to set now.
        assertTrue(fragment.findPreference<Preference>("alarm_volume_music")!!.isEnabled)
        // The notification volume is disabled at the same moment, so only one volume setting is
        // active at a time.
        assertFalse(fragment.findPreference<Preference>("alarm_volume_notification")!!.isEnabled)
        tap(notification.window.decorView, notification.getString(R.string.settings_notification_ticker_title))
        val ticker = open(next())
        show(ticker)
        // One toggle on the ticker screen turns all three ticker flags off together.
        tap(ticker.window.decorView, "알림 표시")
        assertFalse(localConfig.isSubmittedOrderNotificationTickerEnabled)
        assertFalse(localConfig.isMyOrderNotificationTickerEnabled)
        assertFalse(localConfig.isMcashNotificationTickerEnabled)
    }
}
