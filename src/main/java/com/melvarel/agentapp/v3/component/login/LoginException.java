/*
 * Checked exception for login failures. It carries only a message and no cause.
 */
package com.melvarel.agentapp.v3.component.login;

public final class LoginException extends Exception {
    public LoginException(String msg) {
        super(msg);
    }
}
