/*
 * Builds CyvoLiaImageCameraViewModel instances from a caller-supplied State and DeliveryPhotoStore
 * plus three services taken from Dagger providers. The providers are kept, not resolved, when the
 * factory is built, and each create call asks every provider again.
 */
package com.melvarel.agentapp.v3.component.cyvolia.camera;

import com.melvarel.agentapp.v3.common.service.AgentRepository;
import com.melvarel.agentapp.v3.common.service.BitmapCache;
import com.melvarel.agentapp.v3.common.service.ImageUploader;
import com.melvarel.agentapp.v3.component.order.deliveryphoto.DeliveryPhotoStore;

import javax.inject.Provider;

public final class CyvoLiaImageCameraViewModelFactoryImpl implements CyvoLiaImageCameraViewModel.Factory {
    private final Provider<ImageUploader> imageServiceProvider;

    /**
     * flashServiceProvider supplies the AgentRepository and cameraServiceProvider supplies the
     * BitmapCache.
     */
    private final Provider<AgentRepository> flashServiceProvider;

    private final Provider<BitmapCache> cameraServiceProvider;

    public CyvoLiaImageCameraViewModelFactoryImpl(Provider<ImageUploader> imageServiceProvider,
                                                       Provider<AgentRepository> flashServiceProvider,
                                                       Provider<BitmapCache> cameraServiceProvider) {
        this.imageServiceProvider = imageServiceProvider;
        this.flashServiceProvider = flashServiceProvider;
        this.cameraServiceProvider = cameraServiceProvider;
    }

    @Override
    public CyvoLiaImageCameraViewModel create(State state,
                                                   DeliveryPhotoStore deliveryPhotoStore) {
        // Argument order must match the view model constructor: state, store, then ImageUploader,
        // AgentRepository and BitmapCache.
        return new CyvoLiaImageCameraViewModel(state, deliveryPhotoStore, imageServiceProvider.get(), flashServiceProvider.get(), cameraServiceProvider.get());
    }
}
