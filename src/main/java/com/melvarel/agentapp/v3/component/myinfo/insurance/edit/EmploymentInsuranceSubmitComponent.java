/*
 * Declares the Dagger subcomponent for EmploymentInsuranceSubmitFragment. It combines
 * FragmentScreenModule with a local module that binds the fragment as an androidx Fragment.
 */
package com.melvarel.agentapp.v3.component.myinfo.insurance.edit;

import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;

import dagger.android.AndroidInjector;

@Subcomponent(modules = {com.melvarel.agentapp.v3.base.FragmentScreenModule.class, EmploymentInsuranceSubmitComponent.Bind.class})
public interface EmploymentInsuranceSubmitComponent extends AndroidInjector<EmploymentInsuranceSubmitFragment> {
    @Subcomponent.Factory
    interface Builder extends AndroidInjector.Factory<EmploymentInsuranceSubmitFragment> {
    }

    @Module
    abstract class Bind {
        /**
         * Any binding in this subcomponent that asks for a Fragment is handed the fragment
         * currently being injected.
         */
        @Binds
        abstract androidx.fragment.app.Fragment target(EmploymentInsuranceSubmitFragment target);
    }
}
