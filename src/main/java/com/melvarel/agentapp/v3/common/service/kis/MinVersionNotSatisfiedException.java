/*
 * PaymentException reporting installed and required versions; the constructor takes required
 * first, but the message prints installed first.
 */
package com.melvarel.agentapp.v3.common.service.kis;

final class MinVersionNotSatisfiedException extends PaymentException {
    public MinVersionNotSatisfiedException(int required, int installed) {
        super("Minimum KIS version not satisfied. installed: " + installed + ", required: " + required, null);
    }
}
