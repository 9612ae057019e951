/*
 * Builds the image-upload OkHttpClient by handing a base OkHttpClient and a ClientConfig to the
 * module's provideImageUploadOkHttpClient. Both come from providers that are read at get() time,
 * client first and then config. A null result from the module throws via checkNotNull.
 */
package com.melvarel.agentapp.v3.common.service.imageupload;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import lib.android.core.network.http.config.ClientConfig;

import okhttp3.OkHttpClient;

public final class SessionFactory implements Factory<OkHttpClient> {
  private final ImageUploadModule module;

  private final Provider<OkHttpClient> clientProvider;

  private final Provider<ClientConfig> configProvider;

  public SessionFactory(ImageUploadModule module, Provider<OkHttpClient> clientProvider,
      Provider<ClientConfig> configProvider) {
    this.module = module;
    this.clientProvider = clientProvider;
    this.configProvider = configProvider;
  }

  public static SessionFactory create(ImageUploadModule module,
      Provider<OkHttpClient> clientProvider, Provider<ClientConfig> configProvider) {
    return new SessionFactory(module, clientProvider, configProvider);
  }

  public static OkHttpClient provideSession(ImageUploadModule instance, OkHttpClient client, ClientConfig config) {
    return Preconditions.checkNotNull(instance.provideImageUploadOkHttpClient(client, config), "Cannot return null from a non-@Nullable @Provides method");
  }

  @Override
  public OkHttpClient get() {
    // The providers are resolved here rather than in the constructor, so both dependencies are
    // fetched again on every call.
    return provideSession(module, clientProvider.get(), configProvider.get());
  }
}
