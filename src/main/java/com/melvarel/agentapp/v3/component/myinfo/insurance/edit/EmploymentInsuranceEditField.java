package com.melvarel.agentapp.v3.component.myinfo.insurance.edit;

/**
 * Editable employment-insurance fields; EmploymentInsuranceSubmitMapping numbers them 1 to 4 in
 * declaration order.
 */
public enum EmploymentInsuranceEditField {
    NAME, // 이름
    PHONE_NUMBER, // 전화번호
    DATE_OF_BIRTH, // 생년월일
    DETAIL_ADDRESS  // 상세주소
}
