/*
 * Two stateless helpers: one builds an Apache HttpClient with fixed timeouts, the other pulls the
 * text of a named element out of a DOM tree.
 */
package app.ocr.api.util

import org.apache.http.client.HttpClient
import org.apache.http.impl.client.DefaultHttpClient
import org.apache.http.params.BasicHttpParams
import org.apache.http.params.HttpConnectionParams
import org.w3c.dom.Element

object HttpUtils {
    private const val TIMEOUT_MILLIS = 10_000

    /**
     * A new client per call, with 10 second connect and read timeouts.
     */
    @JvmStatic
    fun createHttpClient(): HttpClient {
        val params = BasicHttpParams()
        HttpConnectionParams.setConnectionTimeout(params, TIMEOUT_MILLIS)
        // The socket timeout limits each wait for data, not the whole response, so a slow but
        // steady transfer can run past 10 seconds.
        HttpConnectionParams.setSoTimeout(params, TIMEOUT_MILLIS)
        return DefaultHttpClient(params)
    }

    /**
     * Text of the first descendant named tagName, or null when there is none.
     */
    @JvmStatic
    fun getElementValue(element: Element, tagName: String): String? {
        val nodes = element.getElementsByTagName(tagName)
        if (nodes.length == 0) return null
        // getElementsByTagName searches all descendants in document order, and textContent joins
        // the text of every node below the match.
        return nodes.item(0).textContent
    }
}
