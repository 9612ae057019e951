/*
 * Checked exception that carries the rejected expiry string in its message after a fixed label.
 */
package com.melvarel.agentapp.v3.component.driverlicense.registration;

final class InvalidExpiredAtException extends Exception {
    public InvalidExpiredAtException(String expireAt) {
        super("Invalid expired at: " + expireAt);
    }
}
