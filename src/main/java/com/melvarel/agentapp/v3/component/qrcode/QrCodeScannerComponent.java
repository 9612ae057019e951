package com.melvarel.agentapp.v3.component.qrcode;

/**
 * Declares nothing itself; h.b.b bound to QrCodeScannerFragment supplies every member.
 */
public interface QrCodeScannerComponent extends h.b.b<QrCodeScannerFragment> {
    interface Builder extends h.b.b.a<QrCodeScannerFragment> {
    }
}
