package com.melvarel.agentapp.v3.component.qrcode;

import dagger.android.AndroidInjector;

/**
 * Declares nothing itself; AndroidInjector bound to QrCodeScannerFragment supplies every member.
 */
public interface QrCodeScannerComponent extends AndroidInjector<QrCodeScannerFragment> {
    interface Builder extends AndroidInjector.Factory<QrCodeScannerFragment> {
    }
}
