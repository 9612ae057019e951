/*
 * Static helpers that each write one dependency straight into a DeliveryPhotoFragment field, so
 * those fields cannot be private; no checks are done, so a null argument sets the field to null.
 */
package com.melvarel.agentapp.v3.component.order.deliveryphoto;

import com.melvarel.agentapp.v3.base.ErrorHandler;

import net.fenvinex.android.lastmile.common.common.service.ProgressDialogManager;
import net.fenvinex.android.lastmile.common.common.service.Toaster;

public final class DeliveryPhotoMembersInjector {
    /**
     * The ErrorHandler is stored in fallbackErrorHandler.
     */
    public static void injectBase(DeliveryPhotoFragment instance, ErrorHandler base) {
        instance.fallbackErrorHandler = base;
    }

    /**
     * The parameter is named presenter but is a DeliveryPhotoStore, and it lands in imageStore.
     */
    public static void injectPresenter(DeliveryPhotoFragment instance, DeliveryPhotoStore presenter) {
        instance.imageStore = presenter;
    }

    public static void injectProgressDialogManager(DeliveryPhotoFragment instance, ProgressDialogManager progressDialogManager) {
        instance.progressDialogManager = progressDialogManager;
    }

    /**
     * The Toaster goes into the toaster field.
     */
    public static void injectService(DeliveryPhotoFragment instance, Toaster service) {
        instance.toaster = service;
    }

    public static void injectViewModelFactory(DeliveryPhotoFragment instance, DeliveryPhotoViewModel.AssistedFactory viewModelFactory) {
        instance.viewModelFactory = viewModelFactory;
    }
}
