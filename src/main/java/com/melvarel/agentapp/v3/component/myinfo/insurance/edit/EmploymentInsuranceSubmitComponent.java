package com.melvarel.agentapp.v3.component.myinfo.insurance.edit;

import dagger.android.AndroidInjector;

/**
 * Component interface for EmploymentInsuranceSubmitFragment; its Builder declares nothing extra.
 */
public interface EmploymentInsuranceSubmitComponent extends AndroidInjector<EmploymentInsuranceSubmitFragment> {

    interface Builder extends AndroidInjector.Factory<EmploymentInsuranceSubmitFragment> { }
}
