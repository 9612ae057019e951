/*
 * Opens the app's link screen the way a notification or another app would, and checks where each
 * link routes. openLink builds LinkActivity from LinkActivity.createIntent and marks it as not the
 * task root, so it behaves as if launched over screens already open. next then returns the screen
 * the link starts. A link that needs an account goes to Login first and continues to its target
 * after the login.
 */
package app.start

import android.net.Uri
import com.melvarel.agentapp.v3.common.utils.AnalyticsLogActivity
import com.melvarel.agentapp.v3.component.link.LinkActivity
import com.melvarel.agentapp.v3.component.login.LoginActivity
import com.melvarel.agentapp.v3.component.splash.DeepLinkRouter
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** The app's links (a notification's tap, a link from another app) opened over the screens the agent has open. */
@Config(shadows = [ShadowPlayServices::class])
class LinkTest : AppTest() {
    private fun openLink(uri: Uri) = Robolectric.buildActivity(LinkActivity::class.java, LinkActivity.createIntent(app, uri))
        .also { shadowOf(it.get()).setIsTaskRoot(false) }.setup().get()

    @Test
    fun anOrderLinkOpensTheOrderOverTheBoard() {
        loginPastChecks()
        val link = openLink(DeepLinkRouter.buildOrderDetailUri(app, 5101, true))
        val detail = open(next())
        waitFor { texts(detail.window.decorView).contains("20250101-5101") }
        // The link screen finishes once it has handed off.
        assertTrue(link.isFinishing)
    }

    @Test
    fun aLinkThatNeedsAnAccountAsksToLogInFirst() {
        // Only the network is set up here, with no login, so no account is stored when the link
        // opens.
        networkUp()
        openLink(DeepLinkRouter.buildHistoryUri(app))
        val login = next()
        assertEquals(LoginActivity::class.java.name, login.component!!.className)
        tapLogin(open(login), user, "pass1234!")
        val history = open(next())
        waitFor { show(history).contains("엠캐시 내역") }
    }

    @Test
    fun aNotificationsTapOpensItsLinkThroughTheAnalyticsScreen() {
        val link = LinkActivity.createIntent(app, DeepLinkRouter.buildHistoryUri(app))
        Robolectric.buildActivity(AnalyticsLogActivity::class.java, AnalyticsLogActivity.createIntent(app, link)).setup()
        // The analytics screen starts the wrapped link intent's own target.
        assertEquals(link.component, next().component)
    }
}
