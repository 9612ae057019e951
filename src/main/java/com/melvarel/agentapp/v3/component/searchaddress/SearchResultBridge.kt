package com.melvarel.agentapp.v3.component.searchaddress

import android.webkit.JavascriptInterface

/**
 * JavaScript bridge for a WebView that receives the address search result
 */
internal class SearchResultBridge(private val searchResult: (jsonString: String?) -> Unit) {

    /**
     * Page JavaScript calls this by name on a WebView background thread, so renaming it breaks the
     * page call.
     */
    @Suppress("unused")
    @JavascriptInterface
    fun onResult(jsonAddressString: String?) {
        searchResult.invoke(jsonAddressString)
    }
}
