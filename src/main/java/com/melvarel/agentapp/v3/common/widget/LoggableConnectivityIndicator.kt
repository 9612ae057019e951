package com.melvarel.agentapp.v3.common.widget

import android.content.Context
import android.util.AttributeSet
import com.melvarel.agentapp.v3.common.service.ConnectionStatusNoticeEvent
import net.fenvinex.android.component.widget.view.ConnectivityIndicator

class LoggableConnectivityIndicator(context: Context, attrs: AttributeSet?)
    : ConnectivityIndicator(context, attrs) {

    // 설정된 리스너 대신 이를 감싼 기본 리스너를 돌려준다.
    override var refreshListener: (() -> Unit)?
        get() = defaultRefreshListener
        set(value) {
            // The setter only stores the value, so the getter keeps returning the wrapping
            // listener.
            assignedRefreshListener = value
        }

    /**
     * Runs the stored listener first, then sends RetryClickEvent, even when no listener was set.
     */
    private val defaultRefreshListener: () -> Unit = {
        assignedRefreshListener?.invoke()
        ConnectionStatusNoticeEvent.RetryClickEvent.send()
    }

    private var assignedRefreshListener: (() -> Unit)? = null

    override fun animateToState(previousState: State?, currState: State) {
        super.animateToState(previousState, currState)

        // Sent after the base animation starts, whenever the new state is OFFLINE.
        if (currState == State.OFFLINE) {
            ConnectionStatusNoticeEvent.OfflineEvent.send()
        }
    }
}
