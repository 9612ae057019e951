/*
 * Sets up the Dagger subcomponent that injects a QrCodeScannerFragment, joining the shared
 * FragmentScreenModule with the nested Bind module.
 */
package com.melvarel.agentapp.v3.component.qrcode;

import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;

import dagger.android.AndroidInjector;

/**
 * Declares nothing itself; AndroidInjector bound to QrCodeScannerFragment supplies every member.
 */
@Subcomponent(modules = {com.melvarel.agentapp.v3.base.FragmentScreenModule.class, QrCodeScannerComponent.Bind.class})
public interface QrCodeScannerComponent extends AndroidInjector<QrCodeScannerFragment> {
    @Subcomponent.Factory
    interface Builder extends AndroidInjector.Factory<QrCodeScannerFragment> {
    }

    @Module
    abstract class Bind {
        /**
         * Answers any Fragment request inside this subcomponent with the fragment being injected.
         */
        @Binds
        abstract androidx.fragment.app.Fragment target(QrCodeScannerFragment target);
    }
}
