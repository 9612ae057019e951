/*
 * Reasons for entering certification, passed into CertViewModelFactory.create along with the
 * initial state.
 */
package com.melvarel.agentapp.v3.component.cert;

public enum CertEntryReason {
    AGREEMENT,
    REQUIRED,
    REFRESH,                // 갱신
    MCASH_MY_ACCOUNT_INFO_EDIT,
}
