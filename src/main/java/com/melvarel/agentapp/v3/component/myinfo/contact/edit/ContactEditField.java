package com.melvarel.agentapp.v3.component.myinfo.contact.edit;

/**
 * Fields a contact edit can target; ContactEditFieldMapping gives each one a case number.
 */
public enum ContactEditField {
    PHONE_NUMBER, // 전화번호
    ADDRESS,    // 주소
    EMERGENCY_CONTACT,   // 비상연락망
    EMAIL   // 이메일
}
