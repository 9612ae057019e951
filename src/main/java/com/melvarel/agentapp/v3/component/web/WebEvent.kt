/*
 * Actions of the web screen: ContentChanged and ProgressChanged are StateUpdates carrying the new
 * value, while RequestToken carries only the page to open.
 */
package com.melvarel.agentapp.v3.component.web

import com.melvarel.agentapp.v3.common.model.WebParam
import net.fenvinex.android.architecture.redux.core.Action

/**
 * Events of the web screen. RequestToken is turned into a ContentChanged by WebViewModel.
 */
sealed class WebEvent : Action {
    data class RequestToken(val param: WebParam) : WebEvent()

    data class ContentChanged(val content: WebState.Content) : WebEvent(), Action.StateUpdate

    /**
     * Carries the 0 to 100 percent from the WebView's onProgressChanged.
     */
    data class ProgressChanged(val progress: Int) : WebEvent(), Action.StateUpdate
}
