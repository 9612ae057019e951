/*
 * Needs no dependencies; each create call returns a new QrCodeScannerViewModel wrapping the given
 * State.
 */
package com.melvarel.agentapp.v3.component.qrcode;

public final class QrCodeScannerViewModelFactoryImpl implements QrCodeScannerViewModel.QrCodeScannerViewModelFactory {
    @Override
    public QrCodeScannerViewModel create(State state) {
        return new QrCodeScannerViewModel(state);
    }
}
