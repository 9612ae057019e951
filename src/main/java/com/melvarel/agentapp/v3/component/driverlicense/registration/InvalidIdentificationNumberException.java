/*
 * Checked exception that appends the rejected identification number to a fixed prefix; a null
 * argument appears as the text null.
 */
package com.melvarel.agentapp.v3.component.driverlicense.registration;

final class InvalidIdentificationNumberException extends Exception {
    public InvalidIdentificationNumberException(String identificationNumber) {
        super("Invalid identification number: " + identificationNumber);
    }
}
