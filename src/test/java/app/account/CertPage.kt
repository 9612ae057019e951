/*
 * Submits the certification form by fetching the stub page with query parameters. It then pulls
 * the two issued values out of the page's HTML and calls the WebView's "external" JavaScript
 * interface with them directly.
 */
package app.account

import android.app.Activity
import android.webkit.WebView
import com.melvarel.agentapp.R
import java.net.URL
import java.net.URLEncoder
import org.robolectric.Shadows.shadowOf

/**
 * The name certification's page, served by the stub: fills it in as [name] and sends it, then does what the page's
 * script does with the certification it issues (window.external.handleCertResult(recCert, certNum)), which
 * Robolectric's WebView can't run.
 */
fun certify(cert: Activity, name: String, dateOfBirth: String = "19900101") {
    val webView = cert.findViewById<WebView>(R.id.webView)
    // The name is URL-encoded since it may hold non-ASCII letters; the birth date and phone go in
    // as given.
    val form = "?name=" + URLEncoder.encode(name, "UTF-8") + "&dateOfBirth=$dateOfBirth&phone=01012340102"
    val page = URL(shadowOf(webView).lastLoadedUrl + form).readText()
    val (recCert, certNum) = Regex("data-rec-cert=\"([^\"]+)\" data-cert-num=\"([^\"]+)\"").find(page)!!.destructured
    val bridge = shadowOf(webView).getJavascriptInterface("external")
    bridge.javaClass.getMethod("handleCertResult", String::class.java, String::class.java).invoke(bridge, recCert, certNum)
}
