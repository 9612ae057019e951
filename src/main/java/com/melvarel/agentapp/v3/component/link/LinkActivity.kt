/*
 * Takes an incoming link, turns it into a route and sends the user to the login flow, the splash
 * screen or the route's own screens, then finishes. The link is the intent data if there is any,
 * otherwise the app_link query parameter of a Firebase dynamic link. When this activity is the
 * task root, the raw intent data goes straight to SplashActivity. Otherwise the uri Maybe is
 * subscribed until destroy. Its result, the signed-in account and whether only entry or auth
 * screens are open together pick the destination, and the companion sets define those screens.
 */
package com.melvarel.agentapp.v3.component.link

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import androidx.core.net.toUri
import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import com.google.firebase.dynamiclinks.FirebaseDynamicLinks
import com.melvarel.agentapp.R
import com.melvarel.agentapp.v3.base.ActivityNavigator
import com.melvarel.agentapp.v3.base.AgentApplication
import com.melvarel.agentapp.v3.base.Route
import com.melvarel.agentapp.v3.base.isAuthRequired
import com.melvarel.agentapp.v3.base.isNoAuthRequired
import com.melvarel.agentapp.v3.common.service.AccountManager
import com.melvarel.agentapp.v3.common.service.AppScreen
import com.melvarel.agentapp.v3.component.agreement.login.AgreementLoginFragment
import com.melvarel.agentapp.v3.component.cert.CertFragment
import com.melvarel.agentapp.v3.component.cert.RequireCertFragment
import com.melvarel.agentapp.v3.component.changepassword.PasswordChangeRequiredFragment
import com.melvarel.agentapp.v3.component.findpassword.FindPasswordFragment
import com.melvarel.agentapp.v3.component.login.LoginActivity
import com.melvarel.agentapp.v3.component.splash.DeepLinkRouter
import com.melvarel.agentapp.v3.component.splash.SplashActivity
import com.trello.rxlifecycle3.android.lifecycle.kotlin.bindUntilEvent
import dagger.android.support.DaggerAppCompatActivity
import io.reactivex.Maybe
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.rxkotlin.subscribeBy
import net.fenvinex.android.architecture.core.ErrorReporter
import net.fenvinex.android.architecture.core.FragmentHost
import net.fenvinex.android.network.lastmile.common.model.OrderDto
import java.util.concurrent.TimeUnit
import javax.inject.Inject
import kotlin.jvm.JvmOverloads
import kotlin.jvm.JvmStatic

class LinkActivity : DaggerAppCompatActivity() {

    @Inject
    lateinit var accountManager: AccountManager

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        initLogging()
        handleDynamicLink()
    }

    private fun initLogging() {
        AppScreen.LinkScreen
            .trackWithActivityLifecycle(this)
    }

    private fun handleDynamicLink() {
        // As task root there is no app activity beneath this one, so the splash screen does the
        // full startup with the raw data instead of routing here.
        if(isTaskRoot) {
            startActivity(SplashActivity.createIntent(this, intent.data))
            finish()
            return
        }
        setContentView(R.layout.activity_dynamic_link)
        // doFinally finishes the activity after success, error, empty completion or disposal; when
        // no link is found the Maybe completes empty and nothing is started.
        uri.bindUntilEvent(this, Lifecycle.Event.ON_DESTROY)
            .doFinally { finish() }
            .subscribeBy(
                onError = {
                    ErrorReporter.error("LinkActivity", "Failed to parse uri", it)
                    if(!isStackClear()) return@subscribeBy
                    startActivity(SplashActivity.createIntent(this))
                },
                onSuccess = { uri ->
                    val order = intent.getSerializableExtra("order") as? OrderDto
                    val route = DeepLinkRouter.resolve(uri, isTaskRoot, order)
                    val account = accountManager.getAccount()
                    when {
                        // An auth-only route with no account becomes a LoginRoute that carries the
                        // original route, so login is shown first and is given the route to open
                        // next.
                        route.isAuthRequired && account == null -> {
                            launchIntents(Route.LoginRoute(true, route))
                        }
                        // A route for signed-out users while an account exists is dropped in
                        // favour of a plain splash start without the uri.
                        route.isNoAuthRequired() && account != null -> {
                            startActivity(SplashActivity.createIntent(this))
                        }
                        else -> {
                            // When skipInit is true, isStackClear returns false, so the route is
                            // launched directly even if only entry screens are open.
                            val skipInit = DeepLinkRouter.shouldSkipInitialize(uri)
                            if (isStackClear(skipInit)) {
                                startActivity(SplashActivity.createIntent(this, uri))
                            } else {
                                launchIntents(route)
                            }
                        }
                    }
                }
            )
    }

    /**
     * Each access builds a new Maybe. Intent data is emitted at once; otherwise Firebase is asked,
     * and cancellation, failure or a missing app_link end in empty completion. A lookup slower
     * than 3000 ms becomes a timeout error, which goes to onError in handleDynamicLink.
     */
    private val uri: Maybe<Uri>
        get() = Maybe
            .create<Uri> { emitter ->
                intent.data?.let {
                    if (!emitter.isDisposed) emitter.onSuccess(it)
                } ?: run {
                    FirebaseDynamicLinks.getInstance()
                        .getDynamicLink(intent)
                        .addOnSuccessListener { pendingLink ->
                            if (emitter.isDisposed) return@addOnSuccessListener
                            // Safe calls turn a null pending link, or a link without app_link,
                            // into null, which leads to empty completion.
                            val appLinkUri = pendingLink?.link?.getQueryParameter("app_link")
                            if (appLinkUri != null) {
                                emitter.onSuccess(appLinkUri.toUri())
                            } else {
                                emitter.onComplete()
                            }
                        }
                        .addOnCanceledListener {
                            ErrorReporter.warn("LinkActivity", "Cancelled to get dynamic link")
                            if (!emitter.isDisposed) emitter.onComplete()
                        }
                        .addOnFailureListener {
                            ErrorReporter.error("LinkActivity", "Failed to get dynamic link", it)
                            if (!emitter.isDisposed) emitter.onComplete()
                        }
                }
            }
            .timeout(3000L, TimeUnit.MILLISECONDS)
            .observeOn(AndroidSchedulers.mainThread())

    /**
     * When the navigator returns several intents they are started together as one back stack, with
     * the last one on top. A single intent is started for result only when the route has a
     * requestCode. An empty list starts nothing.
     */
    private fun launchIntents(route: Route) {
        val intents = ActivityNavigator.createIntents(this, route)
        if (intents.isEmpty()) return
        if (intents.size > 1) {
            startActivities(intents)
        } else {
            route.requestCode?.let {
                startActivityForResult(intents.first(), it)
            } ?: startActivity(intents.first())
        }
    }

    // True when every open activity is one of the entry/auth screens.
    private fun isStackClear(skipInit: Boolean = false): Boolean {
        // skipInit forces a false result without looking at any activities.
        if (skipInit) return false
        (application as AgentApplication).activities.forEach { activity ->
            if (bypassActivities.any { it.isInstance(activity) }) return@forEach
            // A FragmentHost passes only if its fragmentClass is one of fragmentClasses or a
            // subclass of one. Any other activity, including a host showing another fragment,
            // returns false at once. An empty activity list returns true.
            if (activity is FragmentHost && fragmentClasses.any { it.isAssignableFrom(activity.fragmentClass) })
                return@forEach
            return false
        }
        return true
    }

    companion object {

        /**
         * Holds LinkActivity itself, so this screen never counts against a clear stack.
         */
        private val bypassActivities = setOf<Class<out Activity>>(
            SplashActivity::class.java,
            LinkActivity::class.java,
            LoginActivity::class.java
        )

        private val fragmentClasses = setOf<Class<out Fragment>>(
            CertFragment::class.java,
            AgreementLoginFragment::class.java,
            FindPasswordFragment::class.java,
            RequireCertFragment::class.java,
            PasswordChangeRequiredFragment::class.java
        )

        @JvmStatic
        @JvmOverloads
        fun createIntent(
            context: Context,
            uri: Uri? = null,
            extras: Bundle? = null
        ): Intent {
            // NO_HISTORY keeps this activity out of the back stack once the user leaves it; a null
            // uri or null extras leave data or extras unset.
            return Intent(context, LinkActivity::class.java).apply {
                addFlags(
                    Intent.FLAG_ACTIVITY_NO_HISTORY
                        or Intent.FLAG_ACTIVITY_NO_ANIMATION
                )
                uri?.let { data = it }
                extras?.let { putExtras(it) }
            }
        }
    }
}
