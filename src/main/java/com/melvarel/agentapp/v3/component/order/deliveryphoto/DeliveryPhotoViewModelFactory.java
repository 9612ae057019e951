/*
 * Creates DeliveryPhotoViewModel instances by combining caller-supplied state, order id and store
 * with an OrderApi and an ImageUploader pulled from providers at creation time.
 */
package com.melvarel.agentapp.v3.component.order.deliveryphoto;

import com.melvarel.agentapp.v3.common.service.ImageUploader;
import com.melvarel.agentapp.v3.common.service.OrderApi;

import javax.inject.Provider;

public final class DeliveryPhotoViewModelFactory implements DeliveryPhotoViewModel.AssistedFactory {
    private final Provider<ImageUploader> appServiceProvider;
    private final Provider<OrderApi> serviceProvider;

    /**
     * The constructor takes OrderApi before ImageUploader, the reverse of the field declaration
     * order.
     */
    public DeliveryPhotoViewModelFactory(Provider<OrderApi> serviceProvider, Provider<ImageUploader> appServiceProvider) {
        this.serviceProvider = serviceProvider;
        this.appServiceProvider = appServiceProvider;
    }

    @Override
    public DeliveryPhotoViewModel create(State state, long orderId, DeliveryPhotoStore context) {
        // Both providers are resolved on every create call, in the order OrderApi then
        // ImageUploader.
        return new DeliveryPhotoViewModel(state, orderId, context, (OrderApi) this.serviceProvider.get(), (ImageUploader) this.appServiceProvider.get());
    }
}
