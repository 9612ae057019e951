/*
 * Kotlin no-argument callback tied to one LoggableConnectivityIndicator. Each call first runs the
 * indicator's refresh listener, if one is set, and then posts a retry-click event.
 */
package com.melvarel.agentapp.v3.common.widget;

import com.melvarel.agentapp.v3.common.service.ConnectionStatusNoticeEvent;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class ConnectivityCallback implements Function0 {
    final LoggableConnectivityIndicator indicator;

    ConnectivityCallback(LoggableConnectivityIndicator loggableConnectivityIndicator) {
        this.indicator = loggableConnectivityIndicator;
    }

    @Override
    public Object invoke() {
        runAction();
        return Unit.INSTANCE;
    }

    public final void runAction() {
        Function0 refreshListener = LoggableConnectivityIndicator.peekRefreshListener(this.indicator);
        if (refreshListener != null) {
            Unit unit = (Unit) refreshListener.invoke();
        }
        // The event is posted even when no refresh listener is set, and only after the listener
        // has returned.
        ConnectionStatusNoticeEvent.RetryClickEvent.post();
    }
}
