/*
 * Supplies UserInfo from a Context via the module's createUserInfo. Each get() resolves the
 * context and calls the module again, and a null result throws NullPointerException. UserInfo is
 * the type ProvideLocationProgressCreatorFactory consumes.
 */
package com.melvarel.agentapp.v3.common.service;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class ProvideUserInfoFactory implements Factory<UserInfo> {
  private final ServiceFactory module;

  private final Provider<Context> contextProvider;

  public ProvideUserInfoFactory(ServiceFactory module, Provider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  @Override
  public UserInfo get() {
    return provideUserInfo(module, contextProvider.get());
  }

  public static ProvideUserInfoFactory create(ServiceFactory module,
      Provider<Context> contextProvider) {
    return new ProvideUserInfoFactory(module, contextProvider);
  }

  public static UserInfo provideUserInfo(ServiceFactory instance, Context context) {
    return Preconditions.checkNotNull(instance.createUserInfo(context),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
