/*
 * PaymentException with a fixed message, used when KisResponseReceiver is not registered.
 */
package com.melvarel.agentapp.v3.common.service.kis;

final class KisReceiverNotRegisteredException extends PaymentException {
    public KisReceiverNotRegisteredException() {
        super("KisResponseReceiver is not registered.", null);
    }
}
