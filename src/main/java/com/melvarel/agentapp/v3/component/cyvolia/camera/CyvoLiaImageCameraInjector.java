/*
 * Static setters that put each dependency of a CyvoLiaImageCameraFragment straight into its
 * fields; each method writes exactly one field and reads nothing, so they can run in any order,
 * but all must run before the fragment uses those fields.
 */
package com.melvarel.agentapp.v3.component.cyvolia.camera;

import com.melvarel.agentapp.v3.base.ErrorHandler;
import com.melvarel.agentapp.v3.component.order.deliveryphoto.DeliveryPhotoStore;
import net.fenvinex.android.lastmile.common.common.service.ProgressDialogManager;
import net.fenvinex.android.lastmile.common.common.service.Toaster;

public final class CyvoLiaImageCameraInjector {
    /**
     * The ErrorHandler lands in the field agentFallbackErrorHandler.
     */
    public static void injectBaseDependency(CyvoLiaImageCameraFragment instance, ErrorHandler errorHandler) {
        instance.agentFallbackErrorHandler = errorHandler;
    }

    /**
     * The DeliveryPhotoStore is stored in the field imageStore.
     */
    public static void injectDeliveryPhotoModel(CyvoLiaImageCameraFragment instance, DeliveryPhotoStore imageStore) {
        instance.imageStore = imageStore;
    }

    public static void injectProgressDialogManager(CyvoLiaImageCameraFragment instance, ProgressDialogManager progressDialogManager) {
        instance.progressDialogManager = progressDialogManager;
    }

    public static void injectMessageHandler(CyvoLiaImageCameraFragment instance, Toaster toaster) {
        instance.toaster = toaster;
    }

    public static void injectViewModelFactory(CyvoLiaImageCameraFragment instance, CyvoLiaImageCameraViewModel.Factory viewModelFactory) {
        instance.viewModelFactory = viewModelFactory;
    }

}
