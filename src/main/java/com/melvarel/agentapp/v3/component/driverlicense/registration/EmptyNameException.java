/*
 * Checked exception whose message is the given name after an "Empty name: " prefix.
 */
package com.melvarel.agentapp.v3.component.driverlicense.registration;

final class EmptyNameException extends Exception {
    public EmptyNameException(String name) {
        super("Empty name: " + name);
    }
}
