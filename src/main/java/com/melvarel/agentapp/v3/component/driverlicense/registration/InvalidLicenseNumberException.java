/*
 * Checked exception that joins the two license number parts with a hyphen, so parts 12 and 34 read
 * as 12-34 in the message.
 */
package com.melvarel.agentapp.v3.component.driverlicense.registration;

final class InvalidLicenseNumberException extends Exception {
    public InvalidLicenseNumberException(String firstPart, String secondPart) {
        super("Invalid license number: " + firstPart + "-" + secondPart);
    }
}
