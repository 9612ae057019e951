/*
 * Stores the given dispatching injector in the fragment's androidInjector field, replacing
 * whatever was set there.
 */
package app.net.binding;

import dagger.android.DispatchingAndroidInjector; // was app.inject.FragmentInjector

public final class CallbackBinder {
    public static void setCallback(InjectableFragment injectableFragment, DispatchingAndroidInjector<Object> injector) {
        injectableFragment.androidInjector = injector;
    }
}
