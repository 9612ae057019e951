/*
 * Decides which WebView navigations leave the page: http and https loads stay in the view, while
 * other schemes become intents passed to intentHandler. Both shouldOverrideUrlLoading overloads
 * route through handleUri and fall back to the default WebViewClient behavior when it returns
 * false.
 */
package app.ui.widget

import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import java.net.URISyntaxException
import net.fenvinex.android.architecture.core.ErrorReporter

open class IntentWebViewClient(
        private val packageManager: PackageManager,
        private val intentHandler: (Intent) -> Unit
) : WebViewClient() {

    /**
     * Returns true, meaning the load is consumed, only for a non-web URI whose intent resolves to
     * an activity; for example, "mailto:a@b" becomes ACTION_VIEW and is handed off only if some
     * app resolves it.
     */
    protected open fun handleUri(view: WebView?, uri: Uri?): Boolean {
        if (uri != null) {
            val uriString = uri.toString()
            // web pages stay in the view, other schemes are handed to a matching app
            if (!uriString.startsWith("https://") && !uriString.startsWith("http://")) {
                try {
                    val intent = if (uriString.startsWith("intent://")) {
                        // a page may only start browsable activities, never a named component
                        Intent.parseUri(uriString, Intent.URI_INTENT_SCHEME).apply {
                            addCategory(Intent.CATEGORY_BROWSABLE)
                            component = null
                            selector = null
                        }
                    } else {
                        // let the AOS handle the other uris
                        Intent(Intent.ACTION_VIEW, uri)
                    }
                    if (intent != null) {
                        view?.stopLoading()
                        // MATCH_DEFAULT_ONLY limits matches to activities that declare
                        // CATEGORY_DEFAULT, which are the ones an implicit launch can reach.
                        val resolvedActivity = packageManager.resolveActivity(intent, PackageManager.MATCH_DEFAULT_ONLY)
                        if (resolvedActivity != null) {
                            intentHandler(intent)
                            return true
                        }
                    }
                } catch (e: URISyntaxException) {
                    ErrorReporter.debug(TAG, "Failed to resolve uri: $uri", e)
                }
            }
        }
        return false
    }

    override fun shouldOverrideUrlLoading(view: WebView?, request: WebResourceRequest?): Boolean {
        return handleUri(view, request?.url) || super.shouldOverrideUrlLoading(view, request)
    }

    @Deprecated("")
    override fun shouldOverrideUrlLoading(view: WebView?, url: String?): Boolean {
        // A null url yields a null uri, which handleUri turns into false.
        val uri = url?.run(Uri::parse)
        return handleUri(view, uri) || super.shouldOverrideUrlLoading(view, url)
    }

    companion object {

        private const val TAG = "BaseWebViewClient"
    }
}
