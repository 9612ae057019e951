/*
 * Checked exception for a KIS response that could not be parsed; it keeps the action both in its
 * message and for getAction.
 */
package com.melvarel.agentapp.v3.common.service.kis;

final class KisResponseParseException extends Exception {
    private final String action;

    public KisResponseParseException(String action, Throwable th) {
        super("Failed to parse kis response. action: " + action, th);
        this.action = action;
    }

    public final String getAction() {
        return this.action;
    }
}
