package app.info

import android.webkit.WebView
import androidx.recyclerview.widget.RecyclerView
import app.start.AppTest
import com.melvarel.agentapp.R
import org.junit.Assert.assertEquals
import org.junit.Test
import org.robolectric.Shadows.shadowOf

/** A web page from the menu's promotion banner: the page the server hands out opens, with a freshly refreshed access token. */
class WebPageTest : AppTest() {
    @Test
    fun promotionPageOpensWithRefreshedToken() {
        val main = login(user, "pass1234!")
        openMenu(main)
        val banners = main.findViewById<RecyclerView>(R.id.promotionPager)!!
        waitFor { banners.childCount > 0 }
        banners.getChildAt(0).performClick()
        val web = open(next())
        val page = shadowOf(web.findViewById<WebView>(R.id.webView))
        waitFor { page.lastLoadedUrl != null }
        show(web)
        assertEquals(server.baseUrl + "pages/promotions/1", page.lastLoadedUrl)
        // The page is opened with the access token of a session the server has just issued to this agent.
        val token = page.lastAdditionalHttpHeaders.getValue("Authorization").removePrefix("Bearer ")
        val session = server.state.auth.byAccess(token)!!
        assertEquals(agent().id, session.agentId)
        assertEquals(session, server.state.auth.sessionsByAccess.values.last())
    }
}
