/*
 * Supplies a LocationProgressCreator that the module's createLocationProgressCreator builds from a
 * UserInfo. Each get() asks the provider for a UserInfo and runs the module method again. UserInfo
 * is the type ProvideUserInfoFactory yields.
 */
package com.melvarel.agentapp.v3.common.service;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class ProvideLocationProgressCreatorFactory implements Factory<LocationProgressCreator> {
  private final ServiceFactory module;

  private final Provider<UserInfo> userInfoProvider;

  public ProvideLocationProgressCreatorFactory(ServiceFactory module, Provider<UserInfo> userInfoProvider) {
    this.module = module;
    this.userInfoProvider = userInfoProvider;
  }

  @Override
  public LocationProgressCreator get() {
    return provideLocationProgressCreator(module, userInfoProvider.get());
  }

  public static ProvideLocationProgressCreatorFactory create(ServiceFactory module,
      Provider<UserInfo> userInfoProvider) {
    return new ProvideLocationProgressCreatorFactory(module, userInfoProvider);
  }

  public static LocationProgressCreator provideLocationProgressCreator(ServiceFactory instance,
      UserInfo userInfo) {
    // A null return is turned into a NullPointerException with the message below.
    return Preconditions.checkNotNull(instance.createLocationProgressCreator(userInfo),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
