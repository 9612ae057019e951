/*
 * PaymentException with a fixed not-installed message and a null second argument.
 */
package com.melvarel.agentapp.v3.common.service.kis;

final class KisNotInstalledException extends PaymentException {
    public KisNotInstalledException() {
        super("KIS application is not installed", null);
    }
}
