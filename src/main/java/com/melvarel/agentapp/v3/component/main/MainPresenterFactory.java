/*
 * Dagger factory that produces the MainViewModel by passing the MainActivity and a
 * ViewModelFactory to MainModule.provideMainViewModel. get resolves both providers on every call.
 */
package com.melvarel.agentapp.v3.component.main;

import com.melvarel.agentapp.v3.base.ViewModelFactory;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import net.fenvinex.android.architecture.redux.core.MainViewModel;

public final class MainPresenterFactory implements Factory<MainViewModel> {
  private final MainModule module;

  private final Provider<MainActivity> activityProvider;

  private final Provider<ViewModelFactory> vmFactoryProvider;

  public MainPresenterFactory(MainModule module, Provider<MainActivity> activityProvider,
      Provider<ViewModelFactory> vmFactoryProvider) {
    this.module = module;
    this.activityProvider = activityProvider;
    this.vmFactoryProvider = vmFactoryProvider;
  }

  @Override
  public MainViewModel get() {
    // The activity provider is read before the view-model factory provider.
    return providePresenter(module, activityProvider.get(), vmFactoryProvider.get());
  }

  /**
   * The activity arrives under the parameter name context and is passed to the module as its first
   * argument.
   */
  public static MainViewModel providePresenter(MainModule instance,
      MainActivity context, ViewModelFactory vmFactory) {
    // A null result from the module is turned into a NullPointerException with this message.
    return Preconditions.checkNotNull(instance.provideMainViewModel(context, vmFactory), "Cannot return null from a non-@Nullable @Provides method");
  }
}
