/*
 * Writes the given view model factory straight into the viewModelFactory field of a
 * QrCodeScannerFragment.
 */
package com.melvarel.agentapp.v3.component.qrcode;

public final class QrCodeScannerInjector {
    public static void injectViewModelFactory(QrCodeScannerFragment instance, QrCodeScannerViewModel.QrCodeScannerViewModelFactory viewModelFactory) {
        instance.viewModelFactory = viewModelFactory;
    }

}
