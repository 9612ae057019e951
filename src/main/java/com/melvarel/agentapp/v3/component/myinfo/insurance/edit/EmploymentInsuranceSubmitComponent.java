package com.melvarel.agentapp.v3.component.myinfo.insurance.edit;

/**
 * Component interface for EmploymentInsuranceSubmitFragment; its Builder declares nothing extra.
 */
public interface EmploymentInsuranceSubmitComponent extends h.b.b<EmploymentInsuranceSubmitFragment> {

    interface Builder extends h.b.b.a<EmploymentInsuranceSubmitFragment> { }
}
