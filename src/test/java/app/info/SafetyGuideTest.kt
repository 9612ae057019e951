/*
 * Runs the safety-guide menu against the stub server with the location shadow installed. Whether
 * nearby-video rows appear depends on the position each test puts in the shadow's shared companion
 * state. One test checks the rows and the URL the detail's WebView loads. The other checks that
 * the server's guides still load when no position is known. An @After hook clears the shared state
 * between tests.
 */
package app.info

import android.location.Location
import android.os.Looper
import android.view.View
import android.webkit.WebView
import androidx.recyclerview.widget.RecyclerView
import app.start.AppTest
import com.melvarel.agentapp.R
import java.time.Duration
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** Safety guides from the menu: the server's guides and the nearby education videos of the KOSHA data; a guide opens its page. */
@Config(shadows = [ShadowLocationServices::class])
class SafetyGuideTest : AppTest() {
    @Test
    fun guideListAndDetail() {
        // The agent is in Gangnam: one of the KOSHA education videos is nearby, the other far away.
        ShadowLocationServices.location = Location("fused").apply { latitude = 37.5; longitude = 127.03 }
        val main = login(user, "pass1234!")
        openMenu(main)
        main.findViewById<View>(R.id.safetyGuideButton)!!.performClick()
        val list = open(next())
        // The rows come with the next frame; the nearby video follows the guides.
        waitFor { frame(); texts(list.window.decorView).containsAll(listOf("2. 겨울철 빙판길 운행", "3. 안전교육_교차로 안전운행")) }
        // The far video's title must be absent, so the list is filtered by distance from the
        // shadow's fix and not merely appended.
        assertFalse(show(list).any { it.contains("야간 운행 안전") })
        list.findViewById<RecyclerView>(R.id.recyclerView)!!.getChildAt(1).performClick()
        val detail = open(next())
        show(detail)
        // Robolectric's WebView shadow records the last URL passed to it, so the page is checked
        // without being rendered.
        assertEquals(server.baseUrl + "pages/safety/1", shadowOf(detail.findViewById<WebView>(R.id.webView)).lastLoadedUrl)
    }

    @Test
    fun guideListLoadsWithoutALastKnownLocation() {
        // The phone allows location but knows no position yet: the server's guides load all the same.
        ShadowLocationServices.location = null
        val main = login(user, "pass1234!")
        openMenu(main)
        main.findViewById<View>(R.id.safetyGuideButton)!!.performClick()
        val list = open(next())
        waitFor { frame(); texts(list.window.decorView).containsAll(listOf("1. 이륜차 안전수칙", "2. 겨울철 빙판길 운행")) }
    }

    /** The phone's location is shared by the tests of this class. */
    @After
    fun resetLocation() {
        ShadowLocationServices.location = null
        // Registered callbacks would otherwise carry over to the next test, because the companion
        // object outlives each test instance.
        ShadowLocationServices.callbacks.clear()
    }

    /**
     * Advances the main looper by one 16 ms frame, so that work posted for the next frame, such as
     * the rows, runs.
     */
    private fun frame() = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16))
}
