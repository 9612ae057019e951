package com.melvarel.agentapp.v3.component.myinfo.insurance;

import dagger.android.AndroidInjector;

/**
 * Component interface for EmploymentInsuranceInfoFragment; its Builder declares nothing extra.
 */
public interface EmploymentInsuranceComponent extends AndroidInjector<EmploymentInsuranceInfoFragment> {
    interface Builder extends AndroidInjector.Factory<EmploymentInsuranceInfoFragment> { }
}
