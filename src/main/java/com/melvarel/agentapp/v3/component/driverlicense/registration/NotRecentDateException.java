/*
 * Checked exception whose message appends the given date; no date is checked in this class.
 */
package com.melvarel.agentapp.v3.component.driverlicense.registration;

final class NotRecentDateException extends Exception {
    public NotRecentDateException(String date) {
        super("Date is not recent 10 years: " + date);
    }
}
