/*
 * Declares the Dagger subcomponent for NationalitySelectionFragment, built from
 * FragmentScreenModule and a local module that binds the fragment as an androidx Fragment.
 */
package com.melvarel.agentapp.v3.component.myinfo.insurance.nation;

import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;

import dagger.android.AndroidInjector;

@Subcomponent(modules = {com.melvarel.agentapp.v3.base.FragmentScreenModule.class, NationalitySelectionComponent.Bind.class})
public interface NationalitySelectionComponent extends AndroidInjector<NationalitySelectionFragment> {
    // create receives the fragment instance and returns this subcomponent, whose inject call fills
    // that fragment.
    @Subcomponent.Factory
    interface Builder extends AndroidInjector.Factory<NationalitySelectionFragment> {
    }

    @Module
    abstract class Bind {
        @Binds
        abstract androidx.fragment.app.Fragment target(NationalitySelectionFragment target);
    }
}
