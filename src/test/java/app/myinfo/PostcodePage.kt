/*
 * Fetches the postcode page over its URL with the query and chooses its first address, as the
 * page's script would.
 */
package app.myinfo

import android.app.Activity
import android.webkit.WebView
import com.melvarel.agentapp.R
import java.net.URL
import java.net.URLEncoder
import org.robolectric.Shadows.shadowOf

/**
 * The address search's postcode page, served by the stub: searches [query] on it and chooses the first address,
 * doing what the page's script does with a choice (window.external.onResult(address)), which Robolectric's WebView
 * can't run.
 */
fun chooseAddress(search: Activity, query: String) {
    val webView = search.findViewById<WebView>(R.id.webView)
    val page = URL(shadowOf(webView).lastLoadedUrl + "?q=" + URLEncoder.encode(query, "UTF-8")).readText()
    // The entities are unescaped with &amp; last, so a text such as &amp;quot; becomes &quot; and
    // is not decoded twice.
    val chosen = Regex("data-address=\"([^\"]+)\"").find(page)!!.groupValues[1]
        .replace("&quot;", "\"").replace("&#39;", "'").replace("&lt;", "<").replace("&gt;", ">").replace("&amp;", "&")
    val bridge = shadowOf(webView).getJavascriptInterface("external")
    // onResult is called by reflection because the bridge object's class is only known at runtime.
    bridge.javaClass.getMethod("onResult", String::class.java).invoke(bridge, chosen)
}
