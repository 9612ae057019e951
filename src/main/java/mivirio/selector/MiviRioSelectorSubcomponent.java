/*
 * Declares the dagger-android subcomponent that injects MiviRioSelectorFragment, using the shared
 * screen module and a binding for the fragment.
 */
package mivirio.selector;

import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;

/**
 * Injects MiviRioSelectorFragment, which holds injected members but had no injector.
 */
@Subcomponent(modules = {com.melvarel.agentapp.v3.base.FragmentScreenModule.class, MiviRioSelectorSubcomponent.Bind.class})
public interface MiviRioSelectorSubcomponent extends AndroidInjector<MiviRioSelectorFragment> {
    @Subcomponent.Factory
    interface Factory extends AndroidInjector.Factory<MiviRioSelectorFragment> {
    }

    @Module
    abstract class Bind {
        /**
         * Makes androidx Fragment resolvable in this subcomponent as the fragment being injected.
         */
        @Binds
        abstract androidx.fragment.app.Fragment target(MiviRioSelectorFragment target);
    }
}
