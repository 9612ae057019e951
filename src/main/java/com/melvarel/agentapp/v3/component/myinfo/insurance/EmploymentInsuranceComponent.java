/*
 * Declares the Dagger subcomponent for EmploymentInsuranceInfoFragment. It is built from
 * FragmentScreenModule and a local module that binds the fragment as an androidx Fragment.
 */
package com.melvarel.agentapp.v3.component.myinfo.insurance;

import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;

import dagger.android.AndroidInjector;

@Subcomponent(modules = {com.melvarel.agentapp.v3.base.FragmentScreenModule.class, EmploymentInsuranceComponent.Bind.class})
public interface EmploymentInsuranceComponent extends AndroidInjector<EmploymentInsuranceInfoFragment> {
    // The factory's create takes the fragment instance and returns this subcomponent, whose inject
    // call then fills that fragment.
    @Subcomponent.Factory
    interface Builder extends AndroidInjector.Factory<EmploymentInsuranceInfoFragment> {
    }

    @Module
    abstract class Bind {
        @Binds
        abstract androidx.fragment.app.Fragment target(EmploymentInsuranceInfoFragment target);
    }
}
