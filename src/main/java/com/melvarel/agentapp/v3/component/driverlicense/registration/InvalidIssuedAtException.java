/*
 * Checked exception that reports a rejected issue-date string by appending it to a fixed message
 * prefix.
 */
package com.melvarel.agentapp.v3.component.driverlicense.registration;

final class InvalidIssuedAtException extends Exception {
    public InvalidIssuedAtException(String issuedAt) {
        super("Invalid issued at: " + issuedAt);
    }
}
