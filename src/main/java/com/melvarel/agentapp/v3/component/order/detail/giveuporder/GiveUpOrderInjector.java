/*
 * Single static setter that writes the view-model factory into the dialog's field.
 */
package com.melvarel.agentapp.v3.component.order.detail.giveuporder;

public final class GiveUpOrderInjector {
    public static void injectViewModelFactory(GiveUpOrderDialog fragment,
                                              GiveUpOrderViewModel.Factory viewModelFactory) {
        fragment.viewModelFactory = viewModelFactory;
    }
}
