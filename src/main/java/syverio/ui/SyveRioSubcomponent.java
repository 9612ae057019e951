/*
 * Dagger subcomponent whose Factory builds an injector for one SyveRioFragment. Bind makes that
 * fragment the Fragment binding, so anything in the subcomponent that asks for a Fragment receives
 * it.
 */
package syverio.ui;

import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;

/**
 * Injects SyveRioFragment, which holds injected members but had no injector.
 */
@Subcomponent(modules = {com.melvarel.agentapp.v3.base.FragmentScreenModule.class, SyveRioSubcomponent.Bind.class})
public interface SyveRioSubcomponent extends AndroidInjector<SyveRioFragment> {
    @Subcomponent.Factory
    interface Factory extends AndroidInjector.Factory<SyveRioFragment> {
    }

    @Module
    abstract class Bind {
        @Binds
        abstract androidx.fragment.app.Fragment target(SyveRioFragment target);
    }
}
