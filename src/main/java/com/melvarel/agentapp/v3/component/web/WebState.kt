/*
 * State of the web screen, compared field by field by the renderer to decide what to redraw.
 */
package com.melvarel.agentapp.v3.component.web

import com.melvarel.agentapp.v3.common.model.WebParam

/**
 * The web screen: its title, what the WebView shows and the page's load progress in percent.
 */
data class WebState(
    val title: String,
    val content: Content,
    val progress: Int = 0
) {
    /**
     * TokenRequired holds until a token arrives, then a Page replaces it; progress defaults to 0,
     * so the bar shows until the first report.
     */
    sealed class Content {
        /** The page needs an access token before it can be opened. */
        object TokenRequired : Content()

        /** The page to open; token is the access token to send with it, null for none. */
        data class Page(val param: WebParam, val token: String? = null) : Content()
    }
}
