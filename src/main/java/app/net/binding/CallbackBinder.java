package app.net.binding;

import app.inject.FragmentInjector;

public final class CallbackBinder {
    /**
     * Overwrites any injector already set on the fragment; a null is stored as given.
     */
    public static void setCallback(InjectableFragment injectableFragment, FragmentInjector<Object> injector) {
        injectableFragment.androidInjector = injector;
    }
}
