/*
 * Checks that promotion pages open with the server's newest access token, and that renewed
 * sessions persist in the account store. The helper taps the first banner and reads the
 * Authorization header recorded by the WebView shadow. It then looks the token up in the stub
 * server's sessions. The test shortens the token lifetime so that later requests renew the
 * session, then restarts from the splash screen to confirm the stored token works.
 */
package app.info

import android.app.Activity
import android.content.Intent
import android.webkit.WebView
import androidx.recyclerview.widget.RecyclerView
import app.start.AppTest
import com.melvarel.agentapp.R
import com.melvarel.agentapp.v3.component.main.MainActivity
import com.melvarel.agentapp.v3.component.splash.SplashActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf

/**
 * Web pages from the menu's promotion banner: each page the server hands out opens with a freshly refreshed access token,
 * and the app keeps the renewed session, so later renewals and the order board need no new login.
 */
class WebPageTest : AppTest() {
    /** Opens the banner's page; returns the access token it was opened with, checked to be the server's newest for this agent. */
    private fun openPromotion(main: Activity): String {
        val banners = main.findViewById<RecyclerView>(R.id.promotionPager)!!
        // Banners come from the server asynchronously, so the pager has no children until they are
        // bound.
        waitFor { banners.childCount > 0 }
        banners.getChildAt(0).performClick()
        val web = open(next())
        val page = shadowOf(web.findViewById<WebView>(R.id.webView))
        // `lastLoadedUrl` stays null until the screen calls loadUrl, so the header is only read
        // after that.
        waitFor { page.lastLoadedUrl != null }
        show(web)
        assertEquals(server.baseUrl + "pages/promotions/1", page.lastLoadedUrl)
        val token = page.lastAdditionalHttpHeaders.getValue("Authorization").removePrefix("Bearer ")
        val session = server.state.auth.byAccess(token)!!
        assertEquals(agent().id, session.agentId)
        // The token must belong to the last session in the server's map, not to an older one that
        // is still valid.
        assertEquals(session, server.state.auth.sessionsByAccess.values.last())
        return token
    }

    @Test
    fun promotionPagesOpenWithRefreshedTokens() {
        val main = login(user, "pass1234!")
        openMenu(main)
        openPromotion(main)
        // The second page's session is near its end, so the app's next requests renew it with its own refresh token.
        val ttl = server.state.auth.accessTokenTtlMillis
        // Lowered just before the second page opens and restored right after its check, so only
        // the second page's session gets the short life.
        server.state.auth.accessTokenTtlMillis = 30_000
        val second = openPromotion(main)
        assertEquals(second, app.accountManager.getAccount()!!.token.accessToken)
        server.state.auth.accessTokenTtlMillis = ttl
        // The agent starts the app again: the order board shows, with no new login.
        show(Robolectric.buildActivity(SplashActivity::class.java, Intent(Intent.ACTION_MAIN)).setup().get())
        // The splash screen must route straight to MainActivity; starting any other screen, such
        // as a login, fails the class-name check.
        val board = next().also { assertEquals(MainActivity::class.java.name, it.component!!.className) }.let { open(it) }
        waitFor { "대치동 316" in texts(board.window.decorView) }
        show(board)
        // Its requests renewed the second page's session, and the app keeps the server's newest one.
        val stored = app.accountManager.getAccount()!!.token.accessToken
        assertNotEquals(second, stored)
        assertEquals(server.state.auth.sessionsByAccess.values.last().accessToken, stored)
    }
}
