package com.melvarel.agentapp.v3.component.myinfo.insurance;

/**
 * Component interface for EmploymentInsuranceInfoFragment; its Builder declares nothing extra.
 */
public interface EmploymentInsuranceComponent extends h.b.b<EmploymentInsuranceInfoFragment> {
    interface Builder extends h.b.b.a<EmploymentInsuranceInfoFragment> { }
}
